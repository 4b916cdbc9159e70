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

# --- XMPP (prosody) ------------------------------------------------------------------------------
dpkg -s prosody >/dev/null 2>&1 || { apt-get update -qq; apt-get install -y -qq prosody >/dev/null; }
grep -q "xmpp.chatserver.example" /etc/hosts || echo "127.0.0.1 xmpp.chatserver.example" >> /etc/hosts
if [ ! -f "$RUN/xmpp.crt" ]; then
  openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -keyout "$RUN/xmpp.key" -out "$RUN/xmpp.crt" \
    -subj "/CN=xmpp.chatserver.example" -addext "subjectAltName=DNS:xmpp.chatserver.example" 2>/dev/null
  keytool -delete -alias xmpp -keystore "$RUN/truststore.jks" -storepass changeit >/dev/null 2>&1 || true
fi
keytool -list -keystore "$RUN/truststore.jks" -storepass changeit -alias xmpp >/dev/null 2>&1 ||
  keytool -importcert -noprompt -alias xmpp -file "$RUN/xmpp.crt" -keystore "$RUN/truststore.jks" -storepass changeit >/dev/null 2>&1
mkdir -p "$RUN/prosody-data"
chown prosody "$RUN/prosody-data"; chgrp prosody "$RUN/xmpp.key"; chmod 640 "$RUN/xmpp.key"
if ! (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; then
  runuser -u prosody -- prosody -F --config "$STUBS/prosody.cfg.lua" </dev/null >"$RUN/prosody.log" 2>&1 &
  for i in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null && break; sleep 0.2; done
  (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null || { cat "$RUN/prosody.log"; exit 1; }
fi

# --- Game asset downloads (static HTTPS) ---------------------------------------------------------

echo "hosts ready"
