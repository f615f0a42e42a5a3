# Stand-in for the app's news back end (everything in stubs/ except com/ belongs to it).
# Run: python3 news_server.py [port]   (or env NEWS_PORT; default 8080)
import json
import os
import sys
import urllib.request
import xml.etree.ElementTree as ET
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urljoin, urlparse

DIR = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(DIR, "channels.json"), encoding="utf-8") as f:
    CHANNELS = json.load(f)
MEDIA = "{http://search.yahoo.com/mrss/}content"


def news(name, base):
    if name.startswith(("http://", "https://")):
        with urllib.request.urlopen(name, timeout=10) as r:
            data = r.read()
        base = name  # relative URLs in a user feed resolve against the feed itself
    else:
        ch = next((c for c in CHANNELS if c["name"] == name), None)
        if ch is None:
            return []
        with open(os.path.join(DIR, ch["feed"]), "rb") as f:
            data = f.read()
    items = []
    for it in ET.fromstring(data).iter("item"):
        enc = it.find("enclosure")
        if enc is None:
            enc = it.find(MEDIA)
        img = enc.get("url", "") if enc is not None else ""
        text = lambda tag: (it.findtext(tag) or "").strip()
        items.append({"title": text("title"), "link": text("link"), "pubDate": text("pubDate"),
                      "image": urljoin(base, img) if img else "",
                      "description": text("description"), "stream": name})
    return items


def icons(chans, base):
    return [{"name": c["name"], "logo": urljoin(base, c["logo"])} for c in chans]


class Handler(BaseHTTPRequestHandler):
    def reply(self, body, ctype="application/json"):
        if ctype == "application/json":
            body = json.dumps(body).encode()
        self.send_response(200)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self, form=None):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(form if form is not None else url.query).items()}
        base = "http://%s/" % self.headers.get("Host", "localhost")
        cat = [c for c in CHANNELS if c["category"] == q.get("category")]
        if url.path in ("/news", "/push", "/widget"):
            try:
                self.reply(news(q.get("name", ""), base))
            except Exception as e:
                self.send_error(500, str(e))
        elif url.path == "/streams":
            self.reply([c["name"] for c in cat])
        elif url.path == "/streams_icons":
            self.reply(icons(cat, base))
        elif url.path == "/filter":
            t = q.get("input", "").lower()
            self.reply(icons([c for c in CHANNELS if t in c["name"].lower()], base))
        elif url.path.startswith("/img/"):
            path = os.path.join(DIR, "img", os.path.basename(url.path))
            if os.path.isfile(path):
                with open(path, "rb") as f:
                    self.reply(f.read(), "image/png")
            else:
                self.send_error(404)
        else:
            self.send_error(404)

    def do_POST(self):
        if urlparse(self.path).path != "/news":
            return self.send_error(404)
        length = int(self.headers.get("Content-Length") or 0)
        self.do_GET(self.rfile.read(length).decode())


if __name__ == "__main__":
    port = int(sys.argv[1] if len(sys.argv) > 1 else os.environ.get("NEWS_PORT", 8080))
    ThreadingHTTPServer(("0.0.0.0", port), Handler).serve_forever()
