// The app's cloud functions, written from their callers in the app: each works on the stored
// objects (UserProfile, Feed, Report) and files.
const fs = require('fs');
const path = require('path');

const master = { useMasterKey: true };

// yyyyMM of a date: a rating is that number plus its level (0..1); the app lowers the level by
// one for each month since.
function month(date) {
  return date.getFullYear() * 100 + date.getMonth() + 1;
}

// Offset of the server's clock from the caller's, in ms.
Parse.Cloud.define('getServerTime', (req) => {
  if (req.params.localTime == null) {
    throw new Parse.Error(Parse.Error.VALIDATION_ERROR, 'localTime is required');
  }
  return Date.now() - Number(req.params.localTime);
});

// The caller's profile ratings: sporty from the game scores sent (dated by the last score's
// day), cool from the likes on the caller's posts, trusty lowered by each user that reported the
// caller's device.
Parse.Cloud.define('updateRatings', async (req) => {
  const profile = await new Parse.Query('UserProfile').equalTo('uid', req.user.id).first(master);
  if (!profile) {
    throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'no profile');
  }
  const now = month(new Date());
  const scores = Number(req.params.maxScore || 0) + Number(req.params.lastScore || 0);
  const scoreDate = new Date(`${req.params.lastScoreDate}T00:00:00`);
  profile.set('sporty', (isNaN(scoreDate) ? now : month(scoreDate)) + Math.min(0.99, scores / 200));

  const feeds = await new Parse.Query('Feed').equalTo('createdBy', profile).findAll(master);
  const likes = feeds.reduce((sum, feed) => sum + (feed.get('likes') || 0), 0);
  profile.set('cool', now + Math.min(0.99, likes / 100));

  let reporters = 0;
  if (profile.get('deviceId')) {
    const report = await new Parse.Query('Report').equalTo('deviceId', profile.get('deviceId')).first(master);
    reporters = report ? (report.get('createdBy') || []).length : 0;
  }
  profile.set('trusty', now + Math.max(0, 0.99 - 0.2 * reporters));
  await profile.save(null, master);
  return { cool: profile.get('cool'), trusty: profile.get('trusty'), sporty: profile.get('sporty') };
}, { requireUser: true });

// Deletes one stored file by name.
Parse.Cloud.define('deleteFile', async (req) => {
  await new Parse.File(req.params.fileName).destroy(master);
  return true;
}, { requireUser: true });

// Deletes every stored file whose name starts with folderName; returns how many.
Parse.Cloud.define('deleteFolder', async (req) => {
  const prefix = String(req.params.folderName || '');
  if (!prefix) {
    throw new Parse.Error(Parse.Error.VALIDATION_ERROR, 'folderName is required');
  }
  const dir = path.resolve('files');
  const names = fs.existsSync(dir) ? fs.readdirSync(dir).filter((name) => name.startsWith(prefix)) : [];
  for (const name of names) {
    await new Parse.File(name).destroy(master);
  }
  return names.length;
}, { requireUser: true });

// Deletes a post, as the caller: only its owner may (the post's ACL).
Parse.Cloud.define('deleteFeed', async (req) => {
  const options = { sessionToken: req.user.getSessionToken() };
  const feed = await new Parse.Query('Feed').get(req.params.feedId, options);
  await feed.destroy(options);
  return true;
}, { requireUser: true });

// Adds the caller to the post's senders, so the caller's contacts see it too.
Parse.Cloud.define('repostFeed', async (req) => {
  const feed = await new Parse.Query('Feed').get(req.params.feedId, master);
  feed.addUnique('senderId', req.user.id);
  await feed.save(null, master);
  return (feed.get('senderId') || []).length;
}, { requireUser: true });

// Counts a like ("true") or takes one back ("false").
Parse.Cloud.define('likeFeed', async (req) => {
  const feed = await new Parse.Query('Feed').get(req.params.feedId, master);
  feed.increment('likes', String(req.params.liked) === 'true' ? 1 : -1);
  await feed.save(null, master);
  return feed.get('likes');
}, { requireUser: true });

// The app asks for the chats of a member with userIds == uid, which Parse means as "the array
// holds uid"; parse-server's PostgreSQL adapter compares it as a whole value, so ask for that.
Parse.Cloud.beforeFind('Chat2', (req) => {
  const userId = req.query._where.userIds;
  if (typeof userId === 'string') {
    req.query.containedIn('userIds', [userId]);
  }
});
