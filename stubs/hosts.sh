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

# --- Game asset downloads (static HTTPS) ---------------------------------------------------------

echo "hosts ready"
