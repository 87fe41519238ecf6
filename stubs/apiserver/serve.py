#!/usr/bin/env python3
"""Stand-in for the maker's API servers, which can't be had here.

Usage: serve.py PORT FOLDER

Answers each GET or POST with the file under FOLDER that the request's path names (host and query
aside: /api/open/v3/evtetec/list.htm -> FOLDER/api/open/v3/evtetec/list.htm) as JSON, and 404 where
there is none. It prints each request (method, path, query, body). It answers nothing of its own:
what it serves is the user's. Point the app at it with the system property api.server.
"""
import os
import sys
from http.server import HTTPServer, BaseHTTPRequestHandler
from urllib.parse import urlsplit, unquote


class Handler(BaseHTTPRequestHandler):
    def answer(self, method):
        parts = urlsplit(self.path)
        length = int(self.headers.get('Content-Length') or 0)
        body = self.rfile.read(length).decode('utf-8', 'replace') if length else ''
        print(method, parts.path, parts.query, body, flush=True)
        file = os.path.realpath(os.path.join(ROOT, unquote(parts.path).lstrip('/')))
        if not file.startswith(ROOT + os.sep) or not os.path.isfile(file):
            self.send_response(404)
            self.end_headers()
            return
        with open(file, 'rb') as f:
            data = f.read()
        self.send_response(200)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self.answer('GET')

    def do_POST(self):
        self.answer('POST')

    def log_message(self, format, *args):
        pass


if __name__ == '__main__':
    ROOT = os.path.realpath(sys.argv[2])
    HTTPServer(('127.0.0.1', int(sys.argv[1])), Handler).serve_forever()
