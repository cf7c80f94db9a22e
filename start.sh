#!/bin/bash
# Starts the program as a user starts it: the backend stand-in (stubs/backend) on this machine's
# loopback, then the app under Robolectric, its host (src/test/java/com/ali/yulebao/StartApp.java):
# the application, the launcher activity and each activity that the program starts. It prints the
# texts on the screen and writes target/screen.png. On a first start the welcome guide shows: the host
# taps its skip button as a user would (StartApp, -Dylb.tap=<view id name>); YLB_TAP= (set to nothing)
# leaves the guide on the screen and in the picture.
# usage: ./start.sh [yulebao://yulebao.taobao.com/<page>?...]   (the URI is delivered as a deep link)
set -e
cd "$(dirname "$0")"
PORT=${YLB_PORT:-18080}
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
java -cp "target/classes:$(cat target/cp.txt)" backend.YlbBackend "$PORT" &
BACKEND=$!
trap 'kill $BACKEND' EXIT
sleep 1
mvn -q -B surefire:test -Dtest=StartApp -Dylb.backend="http://127.0.0.1:$PORT" -Dylb.uri="${1:-}" \
  -Dylb.seconds="${YLB_SECONDS:-8}" -Dylb.push="${YLB_PUSH:-}" -Dylb.tap="${YLB_TAP-guide_skip}" 2>target/start-err.log \
  | grep -aoE '\[(host|screen|text|notification)\] .*'
