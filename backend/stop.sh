#!/usr/bin/env bash
# Stops the local backend that start.sh started.
data=${PGDATA_DIR:-/tmp/backend-pg}
[ -f /tmp/backend-parse.pid ] && kill "$(cat /tmp/backend-parse.pid)" 2>/dev/null; rm -f /tmp/backend-parse.pid
[ -f "$data/PG_VERSION" ] && su postgres -c "/usr/lib/postgresql/15/bin/pg_ctl -D $data -w stop" >/dev/null 2>&1
exit 0
