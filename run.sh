#!/bin/sh
# Starts a program of the project after the build:  ./run.sh <main class> [arguments]
# JAVA_OPTS passes further options to java (e.g. -D settings).
here=$(cd "$(dirname "$0")" && pwd)
exec java --limit-modules java.base,java.desktop,java.naming,java.sql,java.logging,java.rmi,jdk.crypto.ec \
  -Djava.library.path="$here/target/native" \
  -cp "$here/target/classes:$(cat "$here/target/classpath.txt")" $JAVA_OPTS "$@"
