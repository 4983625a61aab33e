// Local Parse Server for the app and its tests, bound to 127.0.0.1 only.
const express = require('express');
const { ParseServer } = require('parse-server');

const port = process.env.PARSE_PORT || 1337;
const databaseURI = process.env.DATABASE_URI || 'postgres://parse:parse@127.0.0.1:54329/parse';

// The classes and columns the app reads or queries: on PostgreSQL a query on a column that
// no row ever saved fails, so they exist up front.
const schema = (className, fields) => ({ className, fields, classLevelPermissions: {
  find: { '*': true }, count: { '*': true }, get: { '*': true }, create: { '*': true },
  update: { '*': true }, delete: { '*': true }, addField: { '*': true }, protectedFields: { '*': [] } } });
const user = { type: 'Pointer', targetClass: '_User' };
const definitions = [
  schema('_User', {
    name: { type: 'String' }, first_name: { type: 'String' }, gender: { type: 'String' },
    birthday: { type: 'Date' }, age: { type: 'Number' }, photos: { type: 'Array' },
    avatar_position: { type: 'Number' }, geopoint: { type: 'GeoPoint' }, hasGeopoint: { type: 'Boolean' },
    location: { type: 'String' }, prefLocationType: { type: 'Boolean', defaultValue: true },
    prefMinAge: { type: 'Number' }, prefMaxAge: { type: 'Number' }, prefGender: { type: 'String' },
    prefStatus: { type: 'String' }, distanceFilter: { type: 'Number' },
    blockedUsers: { type: 'Array', defaultValue: [] }, activationStatus: { type: 'Boolean' },
    privacyAlmostInvisible: { type: 'Boolean' }, privacyCloakedInvisibility: { type: 'Boolean' },
    privacyShowDistance: { type: 'Boolean' }, privacyShowOnlineStatus: { type: 'Boolean' },
    privacyHidePremiumStatus: { type: 'Boolean' },
    credit: { type: 'Number' }, tokens: { type: 'Number' }, popularity: { type: 'Number' },
    premium: { type: 'Date' }, premium_lifetime: { type: 'Boolean' }, popular3x: { type: 'Date' },
    extraShows: { type: 'Date' }, getMoreVisits: { type: 'Date' }, moveToTop: { type: 'Date' },
    showOnline: { type: 'Date' }, crush_ads_date: { type: 'Date' }, crush_ads_counter: { type: 'Number' },
    live_followers_counter: { type: 'Number' }, live_stream_counter: { type: 'Number' },
    live_viewers: { type: 'Array' }, profile_language: { type: 'String' }, lastOnline: { type: 'Date' },
  }),
  schema('Like', { from_user: user, to_user: user, liked: { type: 'Boolean' }, disliked: { type: 'Boolean' },
    seen: { type: 'Boolean' }, matched: { type: 'Boolean' } }),
  schema('Withdrawn', { author: user, credits: { type: 'Number' }, tokens: { type: 'Number' },
    paypal: { type: 'String' }, completed: { type: 'Boolean' }, type: { type: 'String' } }),
  schema('Transaction', { author: user, to_author: user }),
  schema('Notification', { from_user: user, to_user: user, type: { type: 'String' }, extra: { type: 'String' } }),
];

(async () => {
  const server = new ParseServer({
    databaseURI,
    appId: process.env.PARSE_APP_ID || 'local-app',
    clientKey: process.env.PARSE_CLIENT_KEY || 'local-client',
    masterKey: process.env.PARSE_MASTER_KEY || 'local-master',
    serverURL: `http://127.0.0.1:${port}/parse`,
    allowClientClassCreation: true,
    enforcePrivateUsers: false,
    schema: { definitions, lockSchemas: false, strict: false, deleteExtraFields: false, recreateModifiedFields: false },
  });
  await server.start();
  const app = express();
  app.use('/parse', server.app);
  app.listen(port, '127.0.0.1', () => console.log(`parse-server on 127.0.0.1:${port}/parse`));
})();
