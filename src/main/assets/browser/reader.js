// The reader-mode script. ReaderController calls it with true to show the page's main text (the
// element whose own paragraphs hold the most text) alone in a plain column, keeping the page's
// body, and with false to put the kept body back.
(function (enable) {
  if (enable) {
    if (window.__readerSaved !== undefined) return;
    var best = document.body, bestLength = 0;
    document.querySelectorAll('article, main, section, div').forEach(function (el) {
      var length = 0;
      el.querySelectorAll(':scope > p').forEach(function (p) { length += p.textContent.length; });
      if (length > bestLength) { best = el; bestLength = length; }
    });
    var title = document.title, content = best.innerHTML;
    window.__readerSaved = document.body.innerHTML;
    document.body.innerHTML = '<div style="max-width:40em;margin:0 auto;padding:1em;font:1.1em/1.6 serif"><h1></h1>' + content + '</div>';
    document.body.querySelector('h1').textContent = title;
  } else if (window.__readerSaved !== undefined) {
    document.body.innerHTML = window.__readerSaved;
    delete window.__readerSaved;
  }
})
