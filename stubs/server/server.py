#!/usr/bin/env python3
"""Stand-in for the app's servers (templates, videos, file conversion), which can't be had here.

Serves on 127.0.0.1 at the port of stubs/resources/remote_config.properties (server.port), from the
data files in stubs/server/data. Conversion hands the work to LibreOffice (soffice --headless) and,
for PDF to Excel, to pdftotext first.
"""
import csv
import json
import os
import re
import subprocess
import tempfile
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = os.path.join(HERE, 'data')
PAGE_SIZE = 20
PDF_IMPORT = {'docx': 'writer_pdf_import', 'pptx': 'impress_pdf_import'}


def setting(key):
    with open(os.path.join(HERE, '..', 'resources', 'remote_config.properties')) as f:
        for line in f:
            name, _, value = line.strip().partition('=')
            if name == key:
                return value
    raise KeyError(key)


def load(name):
    with open(os.path.join(DATA, name)) as f:
        return json.load(f)


def convert(source, fmt, work):
    """Returns the path of the converted file, or raises CalledProcessError."""
    if source.lower().endswith('.pdf') and fmt == 'xlsx':
        text = subprocess.run(['pdftotext', '-layout', source, '-'], check=True, capture_output=True, text=True).stdout
        rows = os.path.join(work, os.path.splitext(os.path.basename(source))[0] + '.csv')
        with open(rows, 'w', newline='') as f:
            csv.writer(f).writerows(re.split(r'\s{2,}', line.strip()) for line in text.splitlines() if line.strip())
        source = rows
    command = ['soffice', '--headless', '-env:UserInstallation=file://' + os.path.join(work, 'profile')]
    if source.lower().endswith('.pdf') and fmt in PDF_IMPORT:
        command.append('--infilter=' + PDF_IMPORT[fmt])
    subprocess.run(command + ['--convert-to', fmt, '--outdir', os.path.join(work, 'out'), source],
                   check=True, capture_output=True, timeout=170)
    result = os.path.join(work, 'out', os.path.splitext(os.path.basename(source))[0] + '.' + fmt)
    if not os.path.exists(result):
        raise subprocess.CalledProcessError(1, command)
    return result


class Handler(BaseHTTPRequestHandler):
    def send(self, code, body, kind='application/json'):
        if not isinstance(body, bytes):
            body = json.dumps(body).encode()
        self.send_response(code)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def send_file(self, name, kind='application/octet-stream'):
        path = os.path.join(DATA, os.path.basename(name))
        if not os.path.isfile(path):
            return self.send(404, {'error': 'not found'})
        with open(path, 'rb') as f:
            self.send(200, f.read(), kind)

    def do_GET(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        base = 'http://%s/' % self.headers.get('Host')
        parts = url.path.strip('/').split('/')
        templates = load('templates.json')
        videos = [dict(v, source=base + 'videos/files/' + v['source'], img=base + 'images/' + v['img'])
                  for v in load('videos.json')]
        if parts == ['templates', 'categories']:
            return self.send(200, templates['categories'])
        if parts[:2] == ['templates', 'category'] and len(parts) == 3:
            return self.send(200, [dict(t, imageUrl=base + 'images/' + t['image']) for t in templates['templates']
                                   if str(t['category']) == parts[2]])
        if parts[:2] == ['templates', 'file'] and len(parts) == 3:
            found = [t for t in templates['templates'] if str(t['id']) == parts[2]]
            return self.send_file(found[0]['file']) if found else self.send(404, {'error': 'no such template'})
        if parts[0] == 'images' and len(parts) == 2:
            return self.send_file(parts[1], 'image/png')
        if parts == ['videos']:
            start = (int(query.get('page', 1)) - 1) * PAGE_SIZE
            return self.send(200, {'data': videos[start:start + PAGE_SIZE]})
        if parts == ['videos', 'latest']:
            start = int(query.get('offset', 0))
            return self.send(200, {'data': videos[start:start + int(query.get('limit', PAGE_SIZE))]})
        if parts[:2] == ['videos', 'files'] and len(parts) == 3:
            return self.send_file(parts[2], 'video/mp4')
        self.send(404, {'error': 'not found'})

    def do_POST(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        if url.path != '/convert' or 'format' not in query:
            return self.send(404, {'error': 'not found'})
        body = self.rfile.read(int(self.headers.get('Content-Length', 0)))
        with tempfile.TemporaryDirectory() as work:
            source = os.path.join(work, os.path.basename(query.get('name', 'document')))
            with open(source, 'wb') as f:
                f.write(body)
            try:
                with open(convert(source, query['format'], work), 'rb') as f:
                    self.send(200, f.read())
            except (subprocess.SubprocessError, OSError) as e:
                self.send(422, {'error': 'conversion failed: %s' % e})


if __name__ == '__main__':
    port = int(os.environ.get('STUB_SERVER_PORT', setting('server.port')))
    print('stub server on http://127.0.0.1:%d/' % port, flush=True)
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
