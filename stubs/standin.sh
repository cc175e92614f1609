#!/usr/bin/env bash
# Stand-in for the app's backend (which can't be had): builds, starts and stops the JDK-only server of stubs/server.
#   stubs/standin.sh start          compile, make the TLS key for every host in stubs/hosts, start in the background, wait until it answers
#   stubs/standin.sh stop           stop it
#   stubs/standin.sh run CMD ...    start it, run CMD, stop it; exits with CMD's status
# The app's JVM is pointed at it with:
#   -Djdk.net.hosts.file=<repo>/stubs/hosts -Djavax.net.ssl.trustStore=<repo>/target/standin/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit
# (target/standin/hosts is the same list plus this machine's own name, for a JVM that calls InetAddress.getLocalHost().)
# Ports 80 and 443 need root (or STANDIN_HTTP_PORT / STANDIN_HTTPS_PORT for a trial elsewhere).
set -euo pipefail

ROOT="$(cd "$(dirname "${BASH_SOURCE[0]}")/.." && pwd)"
OUT="$ROOT/target/standin"
PIDFILE="$OUT/server.pid"
LOG="$OUT/server.log"
HTTP_PORT="${STANDIN_HTTP_PORT:-80}"
HTTPS_PORT="${STANDIN_HTTPS_PORT:-443}"
PASS=changeit

build() {
    mkdir -p "$OUT/classes"
    rm -rf "$OUT/classes"/*
    javac -encoding UTF-8 -d "$OUT/classes" $(find "$ROOT/stubs/server/src" -name '*.java')
    local hosts san=""
    hosts=$(awk '!/^#/ && NF >= 2 { for (i = 2; i <= NF; i++) print $i }' "$ROOT/stubs/hosts" | sort -u)
    for h in $hosts; do san="${san:+$san,}dns:$h"; done
    san="$san,ip:127.0.0.1"
    # the same names plus this machine's own name, for a JVM that also calls InetAddress.getLocalHost()
    { cat "$ROOT/stubs/hosts"; echo "127.0.0.1 $(hostname)"; } > "$OUT/hosts"
    if [ ! -f "$OUT/server.p12" ] || [ "$(cat "$OUT/san.txt" 2>/dev/null)" != "$san" ]; then
        rm -f "$OUT/server.p12" "$OUT/truststore.p12" "$OUT/server.crt"
        keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin \
            -ext "SAN=$san" -keystore "$OUT/server.p12" -storetype PKCS12 -storepass "$PASS" -keypass "$PASS" >/dev/null 2>&1
        keytool -exportcert -rfc -alias standin -keystore "$OUT/server.p12" -storetype PKCS12 -storepass "$PASS" \
            -file "$OUT/server.crt" >/dev/null 2>&1
        keytool -importcert -noprompt -alias standin -file "$OUT/server.crt" -keystore "$OUT/truststore.p12" \
            -storetype PKCS12 -storepass "$PASS" >/dev/null 2>&1
        echo "$san" > "$OUT/san.txt"
    fi
}

running() { [ -f "$PIDFILE" ] && kill -0 "$(cat "$PIDFILE")" 2>/dev/null; }

start() {
    if running; then echo "stand-in already running (pid $(cat "$PIDFILE"))"; return 0; fi
    build
    nohup java -Djava.awt.headless=true -cp "$OUT/classes" standin.Server --data "$ROOT/stubs/server/data" \
        --http "$HTTP_PORT" --https "$HTTPS_PORT" --keystore "$OUT/server.p12" --storepass "$PASS" \
        > "$LOG" 2>&1 < /dev/null &
    echo $! > "$PIDFILE"
    for _ in $(seq 1 100); do
        if (exec 3<>"/dev/tcp/127.0.0.1/$HTTP_PORT") 2>/dev/null && (exec 3<>"/dev/tcp/127.0.0.1/$HTTPS_PORT") 2>/dev/null; then
            echo "stand-in up (pid $(cat "$PIDFILE"), http $HTTP_PORT, https $HTTPS_PORT, log $LOG)"
            return 0
        fi
        if ! running; then break; fi
        sleep 0.2
    done
    echo "stand-in did not start; its log:" >&2
    cat "$LOG" >&2
    stop
    return 1
}

stop() {
    if running; then
        local pid
        pid=$(cat "$PIDFILE")
        kill "$pid"
        for _ in $(seq 1 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
        kill -0 "$pid" 2>/dev/null && kill -9 "$pid"
        echo "stand-in stopped"
    fi
    rm -f "$PIDFILE"
}

case "${1:-}" in
    start) start ;;
    stop) stop ;;
    run)
        shift
        # one stand-in per machine (ports 80/443): runs from several checkouts wait for each other
        exec 9>/tmp/surf-standin.lock
        flock 9
        start
        set +e
        "$@"
        status=$?
        set -e
        stop
        exit $status
        ;;
    *) echo "usage: $0 start | stop | run COMMAND..." >&2; exit 2 ;;
esac
