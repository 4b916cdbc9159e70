-- XMPP host for the app (Debian's prosody), started by hosts.sh from this folder as user prosody.
-- Paths: certificates relative to this file, data relative to the working folder (stubs/).
certificates = "run"
interfaces = { "127.0.0.1" }
data_path = "run/prosody-data"
log = { info = "*console" }
authentication = "internal_hashed"
allow_registration = true
c2s_require_encryption = true
modules_enabled = { "roster", "saslauth", "tls", "disco", "ping", "register", "posix" }
modules_disabled = { "s2s" }

VirtualHost "xmpp.chatserver.example"
    ssl = { key = "run/hosts.key", certificate = "run/hosts.crt" }
