#!/usr/bin/env bash
# Starts the game as a user runs it here: the stand-in game server from stubs/, then MainActivty
# under Robolectric with its real loop for a few seconds; prints the path of the screen's PNG.
set -e
cd "$(dirname "$0")"
mkdir -p target
bash stubs/serwer.sh > target/serwer.log 2>&1 &
SERWER=$!
trap 'kill $SERWER 2>/dev/null' EXIT
mvn -B -ntp -q -Dstyle.color=never test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false "$@" 2> target/start.log | grep -ao 'EKRAN:.*'
