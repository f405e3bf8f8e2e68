/*
 * Stand-in backend (part of stubs/server): the in-memory "database" of the replacement server.
 * Tables are lists of rows (ordered maps); every table has an integer id, kept as a string.
 */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class Store {

    /** One table row: column name -> value (String or Integer). */
    static final class Row extends LinkedHashMap<String, Object> {
        String s(String k) {
            Object v = get(k);
            return v == null ? "" : String.valueOf(v);
        }

        int i(String k) {
            Object v = get(k);
            if (v instanceof Number) return ((Number) v).intValue();
            try {
                return (int) Math.round(Double.parseDouble(s(k).trim()));
            } catch (Exception e) {
                return 0;
            }
        }

        Row set(String k, Object v) {
            put(k, v == null ? "" : v);
            return this;
        }
    }

    static final class Table {
        final String idKey;
        int next;
        final List<Row> rows = new ArrayList<>();
        final Map<String, Row> byId = new HashMap<>();

        Table(String idKey, int first) {
            this.idKey = idKey;
            this.next = first;
        }

        Row insert(Row r) {
            String id = r.s(idKey);
            if (id.isEmpty()) {
                id = String.valueOf(next++);
                r.put(idKey, id);
            } else {
                try {
                    next = Math.max(next, Integer.parseInt(id) + 1);
                } catch (NumberFormatException ignored) {
                }
            }
            rows.add(r);
            byId.put(id, r);
            return r;
        }

        Row get(String id) {
            return id == null ? null : byId.get(id.trim());
        }

        List<Row> where(Predicate<Row> p) {
            List<Row> out = new ArrayList<>();
            for (Row r : rows) if (p.test(r)) out.add(r);
            return out;
        }

        Row first(Predicate<Row> p) {
            for (Row r : rows) if (p.test(r)) return r;
            return null;
        }

        void delete(Row r) {
            rows.remove(r);
            byId.remove(r.s(idKey));
        }
    }

    final Table users = new Table("uid", 1);
    final Table goods = new Table("gid", 1);
    final Table goodImgs = new Table("imgid", 1);
    final Table addresses = new Table("adid", 1);
    final Table exorders = new Table("oid", 1);
    final Table logistics = new Table("lid", 1);
    final Table logImgs = new Table("imgid", 1);
    final Table logSizes = new Table("id", 1);
    final Table logBuys = new Table("id", 1);
    final Table topics = new Table("tpid", 1);
    final Table subjects = new Table("subid", 1);
    final Table plans = new Table("plid", 1);
    final Table products = new Table("proid", 1);
    final Table proImgs = new Table("imgid", 1);
    final Table prorders = new Table("pid", 1);
    final Table signups = new Table("signupid", 1);
    /** comments of the three families (goods / plan / type), one id sequence. */
    final Table comments = new Table("id", 1);
    final Table replies = new Table("id", 1);
    final Table reports = new Table("id", 1);
    final Table shares = new Table("id", 1);
    final Table categories = new Table("cid", 1);
    final Table subcategories = new Table("gcid", 1);

    /** Link tables: sets of "a|b" keys. */
    final Set<String> follows = new HashSet<>();          // uid|uidF
    final List<String[]> followList = new ArrayList<>();  // in order of creation
    final Set<String> collections = new HashSet<>();      // uid|gid
    final List<String[]> collectionList = new ArrayList<>();
    final Set<String> incenses = new HashSet<>();         // gid|uid
    final List<String[]> incenseList = new ArrayList<>();
    final Set<String> productPraise = new HashSet<>();    // proid|uid
    final List<String[]> productPraiseList = new ArrayList<>();
    final Set<String> commentPraise = new HashSet<>();    // commentId|uid
    final List<String[]> commentPraiseList = new ArrayList<>();
    final Set<String> replyPraise = new HashSet<>();      // replyId|uid
    final List<String[]> replyPraiseList = new ArrayList<>();

    /** notice counters: uid -> type -> value. */
    final Map<String, LinkedHashMap<String, Integer>> notices = new HashMap<>();

    Row version = new Row();

    static boolean add(Set<String> set, List<String[]> list, String a, String b) {
        if (set.add(a + "|" + b)) {
            list.add(new String[]{a, b});
            return true;
        }
        return false;
    }

    static boolean remove(Set<String> set, List<String[]> list, String a, String b) {
        if (set.remove(a + "|" + b)) {
            list.removeIf(p -> p[0].equals(a) && p[1].equals(b));
            return true;
        }
        return false;
    }

    static int countA(List<String[]> list, String a) {
        int n = 0;
        for (String[] p : list) if (p[0].equals(a)) n++;
        return n;
    }

    static int countB(List<String[]> list, String b) {
        int n = 0;
        for (String[] p : list) if (p[1].equals(b)) n++;
        return n;
    }

    static List<String> bsOf(List<String[]> list, String a) {
        List<String> out = new ArrayList<>();
        for (String[] p : list) if (p[0].equals(a)) out.add(p[1]);
        return out;
    }

    static List<String> asOf(List<String[]> list, String b) {
        List<String> out = new ArrayList<>();
        for (String[] p : list) if (p[1].equals(b)) out.add(p[0]);
        return out;
    }
}
