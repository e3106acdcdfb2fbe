#!/bin/sh
# Builds the stand-in VM debug hooks: build.sh <java home> <output dir>
# gives <output dir>/libjwsagent.so, libjavac.so and libjwsprof.so (see jwsagent.c, javac.c,
# jwsprof.c).
set -e
jh=${1:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
out=${2:-target/native}
src=$(dirname "$0")
mkdir -p "$out"
for lib in jwsagent javac jwsprof; do
  gcc -shared -fPIC -O2 -Wall -Wno-unused-variable -Wno-unused-function \
      -I"$jh/include" -I"$jh/include/linux" -o "$out/lib$lib.so" "$src/$lib.c"
done
