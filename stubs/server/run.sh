#!/usr/bin/env bash
# Starts the stand-in backend (stubs/server): REST on 127.0.0.1:${1:-8090}, IM WebSocket on 127.0.0.1:${2:-8091}.
# Compiles the server with the JDK and the Gson / Java-WebSocket jars of the local Maven repository; log: target/stub-server.log.
set -e
cd "$(dirname "$0")/../.."
M2="${M2_REPO:-$HOME/.m2/repository}"
CP="$M2/com/google/code/gson/gson/2.8.5/gson-2.8.5.jar:$M2/org/java-websocket/Java-WebSocket/1.3.9/Java-WebSocket-1.3.9.jar"
if [ ! -f "$M2/com/google/code/gson/gson/2.8.5/gson-2.8.5.jar" ] || [ ! -f "$M2/org/java-websocket/Java-WebSocket/1.3.9/Java-WebSocket-1.3.9.jar" ]; then
  mvn -q -B dependency:get -Dartifact=com.google.code.gson:gson:2.8.5
  mvn -q -B dependency:get -Dartifact=org.java-websocket:Java-WebSocket:1.3.9
fi
OUT=target/stub-server-classes
mkdir -p "$OUT"
javac -nowarn -source 8 -target 8 -encoding UTF-8 -cp "$CP" -d "$OUT" $(find stubs/server/java -name '*.java') 2>&1 | grep -v "bootstrap classpath\|^warning\|^1 warning\|source value 8\|target value 8\|suppress further warnings" || true
cp stubs/server/data/seed.json "$OUT/"
exec java -cp "$OUT:$CP" tv.elvodex.stubserver.StubServer "$@"
