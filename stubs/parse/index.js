// The app's Parse backend on this machine: the real parse-server (npm) on PostgreSQL, with the
// app's cloud functions (cloud.js), stored files under the working directory's files/, and a
// LiveQuery server for chat messages. Started by stubs/hosts.sh.
const express = require('express');
const http = require('http');
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');

const port = Number(process.env.PARSE_PORT || 1337);
const serverURL = `http://127.0.0.1:${port}/parse`;

async function main() {
  const api = new ParseServer({
    databaseURI: process.env.PARSE_DATABASE_URI || 'postgres://parse:parse@127.0.0.1:5432/parse',
    appId: process.env.PARSE_APP_ID || 'instachat',
    masterKey: process.env.PARSE_MASTER_KEY || 'instachat-master',
    serverURL,
    cloud: `${__dirname}/cloud.js`,
    filesAdapter: new FSFilesAdapter(),
    preserveFileName: true,
    fileUpload: { enableForAnonymousUser: true },
    allowClientClassCreation: true,
    liveQuery: { classNames: ['ChatMessage'] },
  });
  await api.start();
  const app = express();
  app.use('/parse', api.app);
  const httpServer = http.createServer(app);
  httpServer.listen(port, '127.0.0.1', () => console.log(`parse-server on ${serverURL}`));
  await ParseServer.createLiveQueryServer(httpServer);
}

main().catch((e) => {
  console.error(e);
  process.exit(1);
});
