#!/bin/bash
# Stand-in for the game's server (stubs/serwer/SerwerGry.java): bash stubs/serwer.sh [port]
# Port: first argument, else $SERWER_PORT, else 8765; listens on 127.0.0.1 only.
cd "$(dirname "$0")/.." && exec java stubs/serwer/SerwerGry.java "${1:-${SERWER_PORT:-8765}}" stubs
