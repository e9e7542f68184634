#!/bin/bash
# The start: builds the app and runs it under Robolectric from the manifest's Application and launcher
# (src/test/java/start/StartApp.java), with the backend stand-in (stubs/server) answering on 8686/8687.
# Each screen's visible texts are printed and its PNG saved into target/start/.
#
#   ./start.sh                          splash, then the login screen
#   ./start.sh --login google:42,Alice  signs in through the Google stand-in as user 42 "Alice", on to the main screen
#              --login facebook:ID,NAME | --login phone:+91-9876543210 | --login skip (visitor)
#   --server   starts the standalone backend stand-in in the background first (else the run starts it in-process)
#   --clean    builds from clean (mvn clean first)
#   --no-tabs  does not show each tab of the last screen
set -e
cd "$(dirname "$0")"
args=()
server=0
clean=()
while [ $# -gt 0 ]; do
  case "$1" in
    --login) args+=("-Dstart.login=$2"); shift ;;
    --login=*) args+=("-Dstart.login=${1#--login=}") ;;
    --server) server=1 ;;
    --clean) clean=(clean) ;;
    --no-tabs) args+=("-Dstart.tabs=false") ;;
    -D*) args+=("$1") ;;
    *) echo "usage: $0 [--login google:ID,NAME|facebook:ID,NAME|phone:+CC-NUMBER|skip] [--server] [--clean] [--no-tabs]" >&2; exit 2 ;;
  esac
  shift
done
if [ $server = 1 ]; then
  mvn -B -q "${clean[@]}" test-compile dependency:build-classpath -Dmdep.outputFile=target/start-cp.txt -Dmdep.includeScope=compile
  clean=()
  java -cp "target/classes:$(cat target/start-cp.txt)" server.Main 8686 8687 &
  pid=$!
  trap 'kill $pid 2>/dev/null' EXIT
  for i in $(seq 50); do (echo > /dev/tcp/127.0.0.1/8686) 2>/dev/null && break; sleep 0.2; done
fi
mvn -B -q "${clean[@]}" test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "${args[@]}"
