#!/usr/bin/env python3
"""Stand-in for the company's PHP API, which cannot be had here.

Serves on localhost the endpoints the app calls (form-encoded POSTs, get_payrolls.php by GET),
answering JSON from data.json beside this file, and the files under files/ that the data's
"/files/..." URLs name (made absolute with the Host the client used). Posted time approvals are
printed and kept in approvals.json (git ignores it).

    python3 stubs/api.py [port]     (default 8080)
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
APPROVALS = os.path.join(HERE, "approvals.json")
APPROVAL_FIELDS = ("EmployeeId", "timerecorded", "timeviacallschedule", "timeapproval", "comment")


def answer(name, form):
    def field(key):
        return form.get(key, [""])[0]

    if name == "loginCheck":
        return [{k: u[k] for k in ("EmailId", "EmployeeId", "Isadmin")} for u in DATA["users"]
                if u["EmailId"] == field("EmailId") and u["Password"] == field("Password")]
    if name == "get_workschedule":
        return [s for s in DATA[name] if s["EmployeeId"] == field("EmployeeId")]
    if name == "get_pdf":
        return [d for d in DATA[name] if d["GroupId"] == field("GroupId")]
    if name == "insert_timeapproval":
        approval = {k: field(k) for k in APPROVAL_FIELDS}
        approvals = []
        if os.path.exists(APPROVALS):
            with open(APPROVALS, encoding="utf-8") as f:
                approvals = json.load(f)
        approvals.append(approval)
        with open(APPROVALS, "w", encoding="utf-8") as f:
            json.dump(approvals, f, ensure_ascii=False, indent=1)
        print("approval stored:", json.dumps(approval, ensure_ascii=False), flush=True)
        return {"status": "1", "id": len(approvals)}
    return DATA.get(name)


class Handler(BaseHTTPRequestHandler):
    def reply(self, code, body, kind):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def handle_api(self, form):
        path = self.path.split("?")[0]
        if path.startswith("/files/"):
            file = os.path.join(HERE, "files", os.path.basename(path))
            if not os.path.isfile(file):
                return self.reply(404, b"", "text/plain")
            with open(file, "rb") as f:
                kind = "application/pdf" if file.endswith(".pdf") else "image/png"
                return self.reply(200, f.read(), kind)
        name = os.path.basename(path)[:-len(".php")] if path.endswith(".php") else ""
        result = answer(name, form) if name else None
        if result is None:
            return self.reply(404, b"[]", "application/json")
        print(self.command, path, {k: v[0] for k, v in form.items()}, flush=True)
        text = json.dumps(result, ensure_ascii=False)
        text = text.replace('"/files/', '"http://%s/files/' % self.headers.get("Host", "localhost"))
        self.reply(200, text.encode("utf-8"), "application/json; charset=utf-8")

    def do_GET(self):
        self.handle_api({})

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        self.handle_api(parse_qs(self.rfile.read(length).decode("utf-8"), keep_blank_values=True))

    def log_message(self, fmt, *args):
        pass


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print("company API stand-in on http://localhost:%d/" % port, flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
