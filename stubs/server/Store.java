// Backend stand-in (stubs/server): the in-memory state of the app's backend (users, sessions, follows, blocks, messages, calls, gifts, gold), small working replacement.
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/** All state of one server run. Every access goes through the Store's monitor (callers synchronize on it). */
public class Store {
    public static final int MALE = 1;
    public static final int FEMALE = 2;
    /** Gold a new account starts with (the new-user reward, written to the statement). */
    public static final int NEW_USER_GOLD = 100;
    /** Share of a gift or call price credited to the receiving host, in percent. */
    public static final int HOST_SHARE = 30;
    /** Gold a minute of a video call and of a voice call to a host. */
    public static final int CALL_PRICE = 62;
    public static final int VOICE_PRICE = 10;
    public static final int STATUS_IDLE = 1;
    public static final int STATUS_WAITING = 3;
    public static final int STATUS_IN_CALL = 4;

    public static class User {
        public String uid;
        public int rid;
        public String loginKey;
        public String session;
        public String name;
        public String head = "";
        public int gender = MALE;
        public String birthday = "";
        public String country = "";
        public String city = "";
        public String desc = "";
        public String phone = "";
        public String[] banner = new String[0];
        public String languageCode = "en";
        public String pushToken = "";
        public String email = "";
        public int gold;
        public int acceptTalk = 1;
        public int acceptVoice = 1;
        public int randomCall = 1;
        public boolean needInfo = true;
        public long created = System.currentTimeMillis();
        public long premiumStart;
        public long premiumEnd;
        public int vipLevel;
        public int rechargedTotal;
        /** Verified recharges (in rupees) of chargeDay (yyyyMMdd). */
        public int todayCharge;
        public String chargeDay = "";
        /** IM state: user status (1 idle, 3 waiting, 4 in call) and scene, set by the IM socket. */
        public int imStatus = STATUS_IDLE;
        public int scene;
        public boolean matching;
        public int signedDays;
        public String lastSignDay = "";
        public int wheelCount;
        public String lastDailyVideoDay = "";
        public boolean phoneRewarded;
        /** Installed from an ad click (is_gclid), and marked as Santa by an admin request. */
        public boolean gclid;
        public boolean santa;
        public Map<String, Object> autoReply = new LinkedHashMap<>();

        public boolean isPremium() {
            return premiumEnd > System.currentTimeMillis();
        }
    }

    public static class Message {
        public String mid;
        public String from;
        public String to;
        public int msgType;
        public String body;
        public Map<String, Object> info;
        public long timestamp;
        public Set<String> deletedBy = new LinkedHashSet<>();
    }

    public static class Call {
        public String cid;
        public String caller;
        public String callee;
        public int callType;
        public int fromType;
        public int price;
        public long created = System.currentTimeMillis();
        public long started;
        public long ended;
        /** 0 ringing, 1 talking, 2 ended after talking, 3 cancelled or refused before it started. */
        public int state;
        public int charged;
        public boolean evaluated;
    }

    public static class Gift {
        public int rid;
        public String name;
        public int price;
        public int type;

        Gift(int rid, String name, int price, int type) {
            this.rid = rid;
            this.name = name;
            this.price = price;
            this.type = type;
        }
    }

    public static class Record {
        public int id;
        public String uid;
        public String aid;
        public String title;
        /** 1 recharge/reward, 2 gift, 3 call, 4 purchase, 5 video. */
        public int actType;
        /** 1 income, 2 expense. */
        public int action;
        public int change;
        public String desc;
        public long ctime = System.currentTimeMillis();
    }

    public static class Video {
        public String vid;
        public String aid;
        public String url;
        public int price;
        /** 1 under review (listed for its owner alone) from the upload until an admin request approves it (0). */
        public int status = 1;
        public Set<String> paidBy = new LinkedHashSet<>();
        public Set<String> likedBy = new LinkedHashSet<>();
    }

    public static class Order {
        public String orderId;
        public String uid;
        public String pid;
        public String channel;
        public boolean paid;
    }

    final AtomicInteger ids = new AtomicInteger(100000);
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> byLoginKey = new HashMap<>();
    final Map<String, User> bySession = new HashMap<>();
    final Map<String, Set<String>> following = new HashMap<>();
    final Map<String, Set<String>> blocks = new HashMap<>();
    final List<Message> messages = new ArrayList<>();
    /** unread.get(uid).get(aid): messages from aid that uid has not read. */
    final Map<String, Map<String, Integer>> unread = new HashMap<>();
    final Map<String, Integer> missedCalls = new HashMap<>();
    final Map<String, Call> calls = new LinkedHashMap<>();
    final List<Record> records = new ArrayList<>();
    /** Gift sends: sender, receiver, gift id, number, time. */
    final List<Object[]> giftSends = new ArrayList<>();
    final Map<String, Video> videos = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    final List<Map<String, Object>> feedbacks = new ArrayList<>();
    final List<Map<String, Object>> evaluations = new ArrayList<>();
    /** Official notices per user (title, body, time; read once the official list was read). */
    final Map<String, List<Map<String, Object>>> official = new HashMap<>();
    final Map<String, Map<Integer, Integer>> backpack = new HashMap<>();
    /** Hosts recommended to each user (by uid), each once. */
    final Map<String, Set<String>> recommended = new HashMap<>();
    /** Match pairs: caller uid to host uid. */
    final Map<String, String> matches = new HashMap<>();
    final List<Gift> gifts = new ArrayList<>();
    /** Uploaded and generated files by path ("bucket/folder/name"). */
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final User support;

    public Store() {
        gifts.add(new Gift(1, "Rose", 10, 0));
        gifts.add(new Gift(2, "Kiss", 30, 0));
        gifts.add(new Gift(3, "Heart", 99, 0));
        gifts.add(new Gift(4, "Ring", 299, 1));
        gifts.add(new Gift(5, "Crown", 999, 1));
        support = newUser("support", "Support", FEMALE);
        support.needInfo = false;
        support.gold = 0;
        records.removeIf(r -> r.uid.equals(support.uid));
    }

    User newUser(String loginKey, String name, int gender) {
        User u = new User();
        u.rid = ids.incrementAndGet();
        u.uid = String.valueOf(u.rid);
        u.loginKey = loginKey;
        u.name = name != null && !name.isEmpty() ? name : "User" + u.rid;
        u.gender = gender == FEMALE ? FEMALE : MALE;
        users.put(u.uid, u);
        byLoginKey.put(loginKey, u);
        addGold(u, NEW_USER_GOLD, null, "New user reward", 1, "reward for a new account");
        notice(u, "Welcome", "Welcome, " + u.name + "! Your account " + u.rid + " is ready.");
        return u;
    }

    String newSession(User u) {
        if (u.session != null) {
            bySession.remove(u.session);
        }
        u.session = UUID.randomUUID().toString().replace("-", "");
        bySession.put(u.session, u);
        return u.session;
    }

    User user(String uid) {
        return uid == null ? null : users.get(uid);
    }

    /** Changes a balance and writes a statement row; change may be negative. */
    Record addGold(User u, int change, String aid, String title, int actType, String desc) {
        u.gold += change;
        Record r = new Record();
        r.id = records.size() + 1;
        r.uid = u.uid;
        r.aid = aid;
        r.title = title;
        r.actType = actType;
        r.action = change >= 0 ? 1 : 2;
        r.change = change;
        r.desc = desc;
        records.add(r);
        return r;
    }

    void notice(User u, String title, String body) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("title", title);
        n.put("body", body);
        n.put("picture", "");
        n.put("url", "");
        n.put("time", System.currentTimeMillis());
        official.computeIfAbsent(u.uid, k -> new ArrayList<>()).add(n);
    }

    Set<String> followingOf(String uid) {
        return following.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    List<String> fansOf(String uid) {
        List<String> fans = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : following.entrySet()) {
            if (e.getValue().contains(uid)) {
                fans.add(e.getKey());
            }
        }
        return fans;
    }

    Set<String> blocksOf(String uid) {
        return blocks.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    /** True when either side has blocked the other. */
    boolean blocked(String a, String b) {
        return blocksOf(a).contains(b) || blocksOf(b).contains(a);
    }

    Gift gift(int rid) {
        for (Gift g : gifts) {
            if (g.rid == rid) {
                return g;
            }
        }
        return null;
    }

    Message addMessage(String from, String to, int msgType, String body, Map<String, Object> info) {
        Message m = new Message();
        m.mid = "m" + (messages.size() + 1) + "_" + Long.toString(System.nanoTime() % 100000, 36);
        m.from = from;
        m.to = to;
        m.msgType = msgType;
        m.body = body;
        m.info = info;
        // Whole seconds, as the IM push carries them: a pushed message and its history row match.
        m.timestamp = System.currentTimeMillis() / 1000 * 1000;
        messages.add(m);
        unread.computeIfAbsent(to, k -> new HashMap<>()).merge(from, 1, Integer::sum);
        return m;
    }
}
