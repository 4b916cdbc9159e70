#!/usr/bin/env bash
# Installs what is missing and starts every host the app talks to, on this machine (loopback).
# Idempotent: a host already running is left alone. State (certificate, trust store, data, logs)
# lives in stubs/run/, which git ignores.
set -euo pipefail
cd "$(dirname "$0")"
STUBS=$PWD
RUN=$STUBS/run
mkdir -p "$RUN"
export DEBIAN_FRONTEND=noninteractive

need=""
for p in aapt android-framework-res unzip; do dpkg -s "$p" >/dev/null 2>&1 || need="$need $p"; done
if [ -n "$need" ]; then apt-get update -qq; apt-get install -y -qq $need >/dev/null; fi

# --- Parse backend (parse-server on PostgreSQL) --------------------------------------------------
# PostgreSQL (Debian) on 127.0.0.1:5432 with role/database "parse"; parse-server (npm, stubs/parse/)
# on http://127.0.0.1:1337/parse/, app id "instachat", master key "instachat-master", LiveQuery on
# the same port. Its files and log are in stubs/run/.
need=""
for p in postgresql curl; do dpkg -s "$p" >/dev/null 2>&1 || need="$need $p"; done
command -v node >/dev/null || need="$need nodejs npm"
if [ -n "$need" ]; then apt-get update -qq; apt-get install -y -qq $need >/dev/null; fi
if ! pg_lsclusters -h | grep -q online; then
  pgver=$(ls /usr/lib/postgresql | sort -n | tail -1)
  pg_lsclusters -h | grep -q "^$pgver main " || pg_createcluster "$pgver" main >/dev/null
  pg_ctlcluster "$pgver" main start
fi
pgsql() { runuser -u postgres -- psql -qtAc "$1"; }
[ "$(pgsql "SELECT 1 FROM pg_roles WHERE rolname='parse'")" = 1 ] || pgsql "CREATE ROLE parse LOGIN PASSWORD 'parse'"
[ "$(pgsql "SELECT 1 FROM pg_database WHERE datname='parse'")" = 1 ] || runuser -u postgres -- createdb -O parse parse
[ -d node_modules/parse-server ] || npm ci --no-audit --no-fund --loglevel=error
parse_up() { curl -sf -H 'X-Parse-Application-Id: instachat' http://127.0.0.1:1337/parse/health >/dev/null; }
if ! parse_up; then
  (cd "$RUN" && nohup node "$STUBS/parse/index.js" >"$RUN/parse.log" 2>&1 &)
  for i in $(seq 120); do parse_up && break; sleep 1; done
  parse_up || { tail -20 "$RUN/parse.log"; echo "parse-server did not start" >&2; exit 1; }
fi

# --- Certificate: one for both TLS hosts, trusted by the JVM through stubs/run/truststore.jks ------
if [ ! -f "$RUN/hosts.crt" ]; then
  openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -keyout "$RUN/hosts.key" -out "$RUN/hosts.crt" -subj "/CN=xmpp.chatserver.example" \
    -addext "subjectAltName=DNS:xmpp.chatserver.example,DNS:downloads.example" 2>/dev/null
  keytool -delete -alias hosts -keystore "$RUN/truststore.jks" -storepass changeit >/dev/null 2>&1 || true
fi
keytool -list -keystore "$RUN/truststore.jks" -storepass changeit -alias hosts >/dev/null 2>&1 ||
  keytool -importcert -noprompt -alias hosts -file "$RUN/hosts.crt" -keystore "$RUN/truststore.jks" -storepass changeit >/dev/null 2>&1

# --- XMPP (prosody) ------------------------------------------------------------------------------
dpkg -s prosody >/dev/null 2>&1 || { apt-get update -qq; apt-get install -y -qq prosody >/dev/null; service prosody stop >/dev/null 2>&1 || true; }
grep -q "xmpp.chatserver.example" /etc/hosts || echo "127.0.0.1 xmpp.chatserver.example" >> /etc/hosts
mkdir -p "$RUN/prosody-data"
chown prosody "$RUN/prosody-data"; chgrp prosody "$RUN/hosts.key"; chmod 640 "$RUN/hosts.key"
if ! (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; then
  runuser -u prosody -- prosody -F --config "$STUBS/prosody.cfg.lua" </dev/null >"$RUN/prosody.log" 2>&1 &
  for i in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null && break; sleep 0.2; done
  (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null || { cat "$RUN/prosody.log"; exit 1; }
fi

# --- Game asset downloads (static HTTPS) ---------------------------------------------------------
# stubs/downloads/assets/ (the game's placeholder files, spam.txt, hobbies.txt) zipped at setup into
# stubs/run/downloads/shared/app/data/assets_v3_0.zip and served by python3's http.server over TLS
# on 127.0.0.1:443 as https://downloads.example/ (an /etc/hosts line), with the hosts' certificate.
command -v python3 >/dev/null || { apt-get update -qq; apt-get install -y -qq python3 >/dev/null; }
grep -q "downloads.example" /etc/hosts || echo "127.0.0.1 downloads.example" >> /etc/hosts
mkdir -p "$RUN/downloads/shared/app/data"
python3 - "$STUBS/downloads/assets" "$RUN/downloads/shared/app/data/assets_v3_0.zip" <<'PY'
import os, sys, zipfile
src, dest = sys.argv[1], sys.argv[2]
with zipfile.ZipFile(dest + ".tmp", "w", zipfile.ZIP_DEFLATED) as z:
    for name in sorted(os.listdir(src)):
        z.write(os.path.join(src, name), name)
os.replace(dest + ".tmp", dest)
PY
downloads_up() { curl -sf --cacert "$RUN/hosts.crt" -o /dev/null https://downloads.example/shared/app/data/assets_v3_0.zip; }
if ! downloads_up; then
  nohup python3 -c '
import functools, http.server, ssl, sys
ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
ctx.load_cert_chain(sys.argv[1], sys.argv[2])
handler = functools.partial(http.server.SimpleHTTPRequestHandler, directory=sys.argv[3])
server = http.server.ThreadingHTTPServer(("127.0.0.1", 443), handler)
server.socket = ctx.wrap_socket(server.socket, server_side=True)
server.serve_forever()' "$RUN/hosts.crt" "$RUN/hosts.key" "$RUN/downloads" >"$RUN/downloads.log" 2>&1 &
  for i in $(seq 50); do downloads_up && break; sleep 0.2; done
  downloads_up || { cat "$RUN/downloads.log"; exit 1; }
fi

# --- App links (credits' "app" options; static HTTP) --------------------------------------------
# stubs/links/ on http://127.0.0.1:8077/ (R.string.app_link_url): one JSON link per app option.
command -v python3 >/dev/null || { apt-get update -qq; apt-get install -y -qq python3 >/dev/null; }
links_up() { curl -sf http://127.0.0.1:8077/org.example.notes.json >/dev/null; }
if ! links_up; then
  nohup python3 -m http.server 8077 --bind 127.0.0.1 --directory "$STUBS/links" >"$RUN/links.log" 2>&1 &
  for i in $(seq 50); do links_up && break; sleep 0.2; done
  links_up || { cat "$RUN/links.log"; exit 1; }
fi

echo "hosts ready"
