// The translation content script. The page client calls it once a page has loaded, with the
// translator bridge's name and the session token: (this function)("TranslatorBridge", "token").
// It sends the page's visible texts to the bridge in batches (translateBatch(token, batchId,
// JSON array of texts)); the app answers each batch through window.__translatorApply(batchId,
// translations), and each translation takes the place of its text.
(function (bridgeName, token) {
  var bridge = window[bridgeName];
  if (!bridge || !document.body) return;
  var skip = { SCRIPT: 1, STYLE: 1, NOSCRIPT: 1, TEXTAREA: 1, CODE: 1, PRE: 1 };
  var walker = document.createTreeWalker(document.body, NodeFilter.SHOW_TEXT, {
    acceptNode: function (node) {
      var parent = node.parentNode;
      return parent && !skip[parent.nodeName] && node.nodeValue.trim() ? NodeFilter.FILTER_ACCEPT : NodeFilter.FILTER_REJECT;
    }
  });
  var nodes = [];
  for (var node = walker.nextNode(); node; node = walker.nextNode()) nodes.push(node);
  var batches = {};
  window.__translatorApply = function (batchId, translations) {
    var batch = batches[batchId];
    if (!batch) return;
    delete batches[batchId];
    batch.forEach(function (node, i) {
      // The text keeps the whitespace around it.
      var value = node.nodeValue;
      node.nodeValue = value.match(/^\s*/)[0] + translations[i] + value.match(/\s*$/)[0];
    });
  };
  var size = 50;
  for (var i = 0, id = 0; i < nodes.length; i += size, id++) {
    batches[id] = nodes.slice(i, i + size);
    bridge.translateBatch(token, id, JSON.stringify(batches[id].map(function (n) { return n.nodeValue.trim(); })));
  }
})
