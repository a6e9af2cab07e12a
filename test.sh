#!/usr/bin/env bash
# End-to-end test through the stand-in proxy.
set -e
mvn -q -B package dependency:build-classpath -Dmdep.outputFile=target/cp
diff <(printf '10/11\nPlayers are now duping at 1.5\n7/8\nNo Permission\nUsage: /dupeplayers <amount>\nUsage: /dupeplayers <amount>\n4/5\n') <(printf 'ping 5\ndupeplayers 1.5\nping 5\n/dupeplayers 9\ndupeplayers\ndupeplayers many\nping 3\n' | java -cp "$(cat target/cp)" stubs/BungeeCord.java target)
echo "1 passed, 0 failed"
