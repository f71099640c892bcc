// The adblock cosmetic script. The page client calls it once a page has loaded, with the adblock
// bridge's name, the session token and the page's CSS hiding rules from the adblock list:
// (this function)("AdblockBridge", "token", ["selector { display: none !important; }", ...]).
// It asks the bridge for the generic selectors of the classes and ids on the page
// (hiddenSelectors(token, classes, ids), JSON arrays) and adds all of them as one style sheet.
(function (bridgeName, token, styleRules) {
  var classes = {}, ids = {};
  document.querySelectorAll('[class], [id]').forEach(function (el) {
    el.classList.forEach(function (c) { classes[c] = 1; });
    if (el.id) ids[el.id] = 1;
  });
  var bridge = window[bridgeName];
  var selectors = bridge ? JSON.parse(bridge.hiddenSelectors(token, JSON.stringify(Object.keys(classes)), JSON.stringify(Object.keys(ids)))) : [];
  var rules = styleRules.concat(selectors.map(function (s) { return s + ' { display: none !important; }'; }));
  if (!rules.length) return;
  var style = document.createElement('style');
  style.textContent = rules.join('\n');
  (document.head || document.documentElement).appendChild(style);
})
