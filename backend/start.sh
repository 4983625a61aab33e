#!/usr/bin/env bash
# Installs what is missing and starts the local backend on this machine only: PostgreSQL 15
# with PostGIS on 127.0.0.1:54329 (a private cluster) and Parse Server on 127.0.0.1:1337/parse.
# Returns once /parse/health answers.
set -euo pipefail
cd "$(dirname "$0")"
pg=/usr/lib/postgresql/15/bin
data=${PGDATA_DIR:-/tmp/backend-pg}
missing=()
[ -x $pg/initdb ] || missing+=(postgresql-15)
[ -f /usr/share/postgresql/15/extension/postgis.control ] || missing+=(postgresql-15-postgis-3)
command -v curl >/dev/null || missing+=(curl)
if [ ${#missing[@]} -gt 0 ]; then
  apt-get install -y "${missing[@]}" >/dev/null || { apt-get update >/dev/null && apt-get install -y "${missing[@]}" >/dev/null; }
fi
[ -d node_modules ] || npm ci --no-audit --no-fund >/dev/null
if ! $pg/pg_isready -q -h 127.0.0.1 -p 54329; then
  if [ ! -f "$data/PG_VERSION" ]; then
    mkdir -p "$data" && chown postgres "$data"
    su postgres -c "$pg/initdb -D $data -U postgres -A trust" >/dev/null
  fi
  su postgres -c "$pg/pg_ctl -D $data -l $data/server.log -w -o '-c listen_addresses=127.0.0.1 -c port=54329 -c unix_socket_directories=$data' start" >/dev/null
fi
if ! psql -h 127.0.0.1 -p 54329 -U postgres -tAc "select 1 from pg_database where datname='parse'" | grep -q 1; then
  psql -h 127.0.0.1 -p 54329 -U postgres -qc "create database parse"
  psql -h 127.0.0.1 -p 54329 -U postgres -d parse -qc "create extension postgis"
fi
if ! curl -sf http://127.0.0.1:1337/parse/health >/dev/null; then
  DATABASE_URI=postgres://postgres@127.0.0.1:54329/parse nohup node index.js > /tmp/backend-parse.log 2>&1 &
  echo $! > /tmp/backend-parse.pid
  for _ in $(seq 60); do curl -sf http://127.0.0.1:1337/parse/health >/dev/null && break; sleep 1; done
fi
curl -sf http://127.0.0.1:1337/parse/health >/dev/null || { cat /tmp/backend-parse.log; exit 1; }
echo "backend up: http://127.0.0.1:1337/parse"
