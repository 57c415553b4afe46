/*
 * Stand-in server (not the product's server): its data. Every data/*.json file but the routes-*.json
 * files and config.json is a collection (a JSON array of records) named after the file. The
 * routes-*.json files map "METHOD path" to a route whose answer is a template evaluated against the
 * request and the collections; its writes ("do") change the collections in memory only. The files are
 * read once at start; edit them and restart.
 * Placeholders in every data file, replaced when read: {server} (this server's URL), {today},
 * {today+N}/{today-N} (yyyy-MM-dd), {week+N} (周一..周日 of that day), {month} (yyyy-MM), {ts+N}
 * (Unix seconds); doubled braces ({{...}}) are left to the per-request interpolation. See the README
 * section of the stand-in server for the template language.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Templates {

    private static final Pattern PLACEHOLDER = Pattern.compile("(?<!\\{)\\{(server|today|week|month|ts)([+-]\\d+)?\\}(?!\\})");
    private static final Pattern INTERPOLATION = Pattern.compile("\\{\\{([^}]+)\\}\\}");
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    final Map<String, JsonArray> collections = new LinkedHashMap<>();
    final JsonObject routes;
    final JsonObject config;
    private final String serverUrl;

    Templates(File dataDir, String serverUrl) throws IOException {
        this.serverUrl = serverUrl;
        JsonObject routes = new JsonObject();
        JsonObject config = new JsonObject();
        File[] files = dataDir.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IOException("no data folder: " + dataDir);
        }
        java.util.Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().substring(0, file.getName().length() - 5);
            JsonElement json;
            try {
                json = JsonParser.parseString(placeholders(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
            } catch (RuntimeException e) {
                throw new IOException("bad JSON in " + file + ": " + e.getMessage(), e);
            }
            if (name.startsWith("routes")) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    routes.add(e.getKey(), e.getValue());
                }
            } else if (name.equals("config")) {
                config = json.getAsJsonObject();
            } else {
                collections.put(name, json.getAsJsonArray());
            }
        }
        this.routes = routes;
        this.config = config;
    }

    private String placeholders(String text) {
        Matcher m = PLACEHOLDER.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            int offset = m.group(2) == null ? 0 : Integer.parseInt(m.group(2));
            String value;
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, offset);
            switch (m.group(1)) {
                case "server":
                    value = serverUrl;
                    break;
                case "today":
                    value = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
                    break;
                case "week":
                    value = WEEK[day.get(Calendar.DAY_OF_WEEK) - 1];
                    break;
                case "month":
                    value = new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date());
                    break;
                default:
                    value = String.valueOf(System.currentTimeMillis() / 1000 + offset);
            }
            m.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        m.appendTail(out);
        return out.toString();
    }

    JsonArray collection(String name) {
        JsonArray records = collections.get(name);
        if (records == null) {
            throw new IllegalArgumentException("no collection " + name + " (data/" + name + ".json)");
        }
        return records;
    }

    /** What a template sees: the request's parameters and body, the user, and named values. */
    static final class Ctx {
        final Map<String, String> query;
        final JsonElement body;
        final Map<String, JsonElement> vars = new HashMap<>();
        final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        Ctx(Map<String, String> query, JsonElement body, JsonObject me) {
            this.query = query;
            this.body = body == null ? JsonNull.INSTANCE : body;
            vars.put("me", me == null ? JsonNull.INSTANCE : me);
        }

        Ctx with(String name, JsonElement value) {
            Ctx c = new Ctx(query, body, null);
            c.vars.putAll(vars);
            c.headers.putAll(headers);
            c.vars.put(name, value == null ? JsonNull.INSTANCE : value);
            return c;
        }
    }

    /** Runs a route: its "let" values, then its writes ("do"), then its answer ("data"). */
    JsonElement run(JsonObject route, Ctx ctx) {
        if (route.has("let")) {
            for (Map.Entry<String, JsonElement> e : route.getAsJsonObject("let").entrySet()) {
                ctx.vars.put(e.getKey(), eval(e.getValue(), ctx));
            }
        }
        if (route.has("do")) {
            apply(route.getAsJsonArray("do"), ctx);
        }
        return route.has("data") ? eval(route.get("data"), ctx) : new JsonObject();
    }

    JsonElement eval(JsonElement t, Ctx ctx) {
        if (t == null || t.isJsonNull()) {
            return JsonNull.INSTANCE;
        }
        if (t.isJsonPrimitive()) {
            JsonPrimitive p = t.getAsJsonPrimitive();
            if (!p.isString()) {
                return p;
            }
            String s = p.getAsString();
            if (s.startsWith("$$")) {
                return new JsonPrimitive(s.substring(1));
            }
            if (s.startsWith("$")) {
                return lookup(s.substring(1), ctx);
            }
            if (s.contains("{{")) {
                Matcher m = INTERPOLATION.matcher(s);
                StringBuffer out = new StringBuffer();
                while (m.find()) {
                    JsonElement v = lookup(m.group(1), ctx);
                    m.appendReplacement(out, Matcher.quoteReplacement(text(v)));
                }
                m.appendTail(out);
                return new JsonPrimitive(out.toString());
            }
            return p;
        }
        if (t.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement e : t.getAsJsonArray()) {
                out.add(eval(e, ctx));
            }
            return out;
        }
        JsonObject o = t.getAsJsonObject();
        if (o.has("$from")) {
            return query(o, ctx);
        }
        if (o.has("$if")) {
            return truthy(eval(o.get("$if"), ctx)) ? eval(o.get("then"), ctx) : eval(o.get("else"), ctx);
        }
        if (o.has("$eq")) {
            JsonArray pair = o.getAsJsonArray("$eq");
            return new JsonPrimitive(same(eval(pair.get(0), ctx), eval(pair.get(1), ctx)));
        }
        if (o.has("$append")) {
            JsonArray pair = o.getAsJsonArray("$append");
            JsonElement list = eval(pair.get(0), ctx);
            JsonArray out = list.isJsonArray() ? list.getAsJsonArray().deepCopy() : new JsonArray();
            out.add(eval(pair.get(1), ctx));
            return out;
        }
        if (o.has("$lt")) {
            JsonArray pair = o.getAsJsonArray("$lt");
            return new JsonPrimitive(number(eval(pair.get(0), ctx)).compareTo(number(eval(pair.get(1), ctx))) < 0);
        }
        if (o.has("$avg")) {
            // the mean of a list of numbers, to two decimals; 0 for an empty list
            JsonArray list = eval(o.get("$avg"), ctx).getAsJsonArray();
            return new JsonPrimitive(list.size() == 0 ? BigDecimal.ZERO
                    : sum(list).divide(BigDecimal.valueOf(list.size()), 2, RoundingMode.HALF_UP));
        }
        if (o.has("$sum")) {
            return new JsonPrimitive(sum(eval(o.get("$sum"), ctx).getAsJsonArray()));
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = eval(e.getValue(), ctx);
            if (e.getKey().startsWith("...")) {
                // "...": a record whose fields are copied in (later keys win)
                if (v.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> f : v.getAsJsonObject().entrySet()) {
                        out.add(f.getKey(), f.getValue());
                    }
                }
            } else {
                out.add(e.getKey(), v);
            }
        }
        return out;
    }

    /**
     * "$name.a.b|filter": name is in (query parameter, else body field), q, h (request header), b, me, r (the record at
     * hand), up (the record around it), it (the loop item), now, today, ts or a "let" value.
     * Filters: nz (0 or "" count as absent), month (first 7 characters), date (yyyy-MM-dd, also from
     * "yyyy-M-d ..."), time (HH:mm of "yyyy-MM-dd HH:mm..."), int.
     */
    private JsonElement lookup(String ref, Ctx ctx) {
        String filter = null;
        int bar = ref.indexOf('|');
        if (bar >= 0) {
            filter = ref.substring(bar + 1);
            ref = ref.substring(0, bar);
        }
        String[] path = ref.split("\\.");
        JsonElement v;
        int from = 1;
        switch (path[0]) {
            case "in":
                v = path.length > 1 && ctx.query.containsKey(path[1]) ? new JsonPrimitive(ctx.query.get(path[1])) : walk(ctx.body, path, 1);
                from = path.length;
                break;
            case "q":
                v = path.length > 1 && ctx.query.containsKey(path[1]) ? new JsonPrimitive(ctx.query.get(path[1])) : JsonNull.INSTANCE;
                from = path.length;
                break;
            case "h":
                v = path.length > 1 && ctx.headers.containsKey(path[1]) ? new JsonPrimitive(ctx.headers.get(path[1])) : JsonNull.INSTANCE;
                from = path.length;
                break;
            case "b":
                v = ctx.body;
                break;
            case "now":
                v = new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                break;
            case "today":
                v = new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
                break;
            case "ts":
                v = new JsonPrimitive(System.currentTimeMillis() / 1000);
                break;
            default:
                v = ctx.vars.containsKey(path[0]) ? ctx.vars.get(path[0]) : JsonNull.INSTANCE;
        }
        v = walk(v, path, from);
        if (filter != null && v.isJsonPrimitive()) {
            String s = v.getAsString();
            switch (filter) {
                case "nz":
                    return s.isEmpty() || "0".equals(s) ? JsonNull.INSTANCE : v;
                case "month":
                    return new JsonPrimitive(s.length() > 7 ? s.substring(0, 7) : s);
                case "date":
                    Matcher ymd = Pattern.compile("^(\\d{4})-(\\d{1,2})-(\\d{1,2})").matcher(s);
                    return new JsonPrimitive(ymd.find() ? String.format(Locale.US, "%s-%02d-%02d", ymd.group(1),
                            Integer.parseInt(ymd.group(2)), Integer.parseInt(ymd.group(3))) : s.length() > 10 ? s.substring(0, 10) : s);
                case "time":
                    return new JsonPrimitive(s.length() >= 16 ? s.substring(11, 16) : s);
                case "int":
                    return new JsonPrimitive(number(v).intValue());
                default:
                    throw new IllegalArgumentException("unknown filter " + filter);
            }
        }
        return v;
    }

    private static JsonElement walk(JsonElement v, String[] path, int from) {
        for (int i = from; i < path.length && v != null && !v.isJsonNull(); i++) {
            if (v.isJsonObject()) {
                v = v.getAsJsonObject().get(path[i]);
            } else if (v.isJsonArray() && path[i].matches("\\d+")) {
                int index = Integer.parseInt(path[i]);
                v = index < v.getAsJsonArray().size() ? v.getAsJsonArray().get(index) : null;
            } else if (v.isJsonArray() && path[i].equals("length")) {
                v = new JsonPrimitive(v.getAsJsonArray().size());
            } else {
                v = null;
            }
        }
        return v == null ? JsonNull.INSTANCE : v;
    }

    /**
     * {"$from": collection or "$value", "where": {...}, "order": "field" or "-field", "group": field,
     * "page": [page parameter, size parameter], "size": default page size, "limit": n, "first": true,
     * "count": true, "select": template per record (as $r, the enclosing record as $up), "having":
     * conditions on the selected record}.
     */
    private JsonElement query(JsonObject spec, Ctx ctx) {
        List<JsonObject> rows = rows(spec, ctx);
        if (spec.has("count") && !spec.has("having")) {
            return new JsonPrimitive(rows.size());
        }
        if (spec.has("page")) {
            JsonArray names = spec.getAsJsonArray("page");
            int size = spec.has("size") ? spec.get("size").getAsInt() : 20;
            int page = Math.max(1, intParam(ctx, names.get(0).getAsString(), 1));
            size = Math.max(1, intParam(ctx, names.get(1).getAsString(), size));
            int start = Math.min(rows.size(), (page - 1) * size);
            rows = rows.subList(start, Math.min(rows.size(), start + size));
        }
        if (spec.has("limit")) {
            rows = rows.subList(0, Math.min(rows.size(), spec.get("limit").getAsInt()));
        }
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            JsonElement item = project(row, spec, ctx);
            if (!spec.has("having") || (item.isJsonObject() && matches(item.getAsJsonObject(), conditions(spec.get("having"), ctx)))) {
                out.add(item);
            }
        }
        if (spec.has("count")) {
            return new JsonPrimitive(out.size());
        }
        if (spec.has("first")) {
            return out.size() == 0 ? JsonNull.INSTANCE : out.get(0);
        }
        return out;
    }

    private JsonElement project(JsonObject row, JsonObject spec, Ctx ctx) {
        if (!spec.has("select")) {
            return row;
        }
        Ctx inner = ctx.with("up", ctx.vars.get("r")).with("r", row);
        return eval(spec.get("select"), inner);
    }

    private static int intParam(Ctx ctx, String name, int fallback) {
        String v = ctx.query.get(name);
        if (v == null && ctx.body.isJsonObject() && ctx.body.getAsJsonObject().has(name)) {
            v = ctx.body.getAsJsonObject().get(name).getAsString();
        }
        try {
            return v == null || v.isEmpty() ? fallback : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private List<JsonObject> rows(JsonObject spec, Ctx ctx) {
        String from = spec.get("$from").getAsString();
        JsonElement source = from.startsWith("$") ? eval(spec.get("$from"), ctx) : collection(from);
        List<JsonObject> rows = new ArrayList<>();
        if (source.isJsonArray()) {
            Map<String, JsonElement> where = spec.has("where") ? conditions(spec.get("where"), ctx) : new LinkedHashMap<>();
            Set<String> groups = new LinkedHashSet<>();
            for (JsonElement e : source.getAsJsonArray()) {
                if (e.isJsonObject() && matches(e.getAsJsonObject(), where)
                        && (!spec.has("group") || groups.add(text(e.getAsJsonObject().get(spec.get("group").getAsString()))))) {
                    rows.add(e.getAsJsonObject());
                }
            }
        }
        if (spec.has("order")) {
            String order = spec.get("order").getAsString();
            boolean desc = order.startsWith("-");
            String field = desc ? order.substring(1) : order;
            rows.sort((a, b) -> {
                int c = compare(a.get(field), b.get(field));
                return desc ? -c : c;
            });
        }
        return rows;
    }

    private Map<String, JsonElement> conditions(JsonElement spec, Ctx ctx) {
        Map<String, JsonElement> out = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : spec.getAsJsonObject().entrySet()) {
            out.put(e.getKey(), eval(e.getValue(), ctx));
        }
        return out;
    }

    /**
     * Each condition "field": value holds when the value is absent (null or ""), or the record's field
     * equals it (an array field: contains it; an array value: the field is one of them). A key ending
     * in "!" wants the field different, "~" contains the text, ">" at least, "<" at most.
     */
    boolean matches(JsonObject row, Map<String, JsonElement> where) {
        for (Map.Entry<String, JsonElement> e : where.entrySet()) {
            JsonElement v = e.getValue();
            if (v == null || v.isJsonNull() || (v.isJsonPrimitive() && v.getAsString().isEmpty())) {
                continue;
            }
            String key = e.getKey();
            char op = key.charAt(key.length() - 1);
            if ("!~><".indexOf(op) >= 0) {
                key = key.substring(0, key.length() - 1);
            } else {
                op = '=';
            }
            JsonElement field = row.get(key);
            boolean ok;
            switch (op) {
                case '!':
                    ok = !has(field, v);
                    break;
                case '~':
                    ok = text(field).toLowerCase(Locale.ROOT).contains(text(v).toLowerCase(Locale.ROOT));
                    break;
                case '>':
                    ok = compare(field, v) >= 0;
                    break;
                case '<':
                    ok = compare(field, v) <= 0;
                    break;
                default:
                    ok = has(field, v);
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    private static boolean has(JsonElement field, JsonElement v) {
        if (v.isJsonArray()) {
            for (JsonElement each : v.getAsJsonArray()) {
                if (has(field, each)) {
                    return true;
                }
            }
            return false;
        }
        if (field != null && field.isJsonArray()) {
            for (JsonElement each : field.getAsJsonArray()) {
                if (same(each, v)) {
                    return true;
                }
            }
            return false;
        }
        return same(field, v);
    }

    static boolean same(JsonElement a, JsonElement b) {
        if (a == null || a.isJsonNull() || b == null || b.isJsonNull()) {
            return (a == null || a.isJsonNull()) && (b == null || b.isJsonNull());
        }
        if (a.isJsonPrimitive() && b.isJsonPrimitive()) {
            String x = a.getAsString();
            String y = b.getAsString();
            if (x.equals(y)) {
                return true;
            }
            try {
                return new BigDecimal(x).compareTo(new BigDecimal(y)) == 0;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return a.equals(b);
    }

    private static int compare(JsonElement a, JsonElement b) {
        String x = text(a);
        String y = text(b);
        try {
            return new BigDecimal(x).compareTo(new BigDecimal(y));
        } catch (NumberFormatException e) {
            return x.compareTo(y);
        }
    }

    static String text(JsonElement v) {
        if (v == null || v.isJsonNull()) {
            return "";
        }
        return v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private static BigDecimal number(JsonElement v) {
        try {
            return new BigDecimal(text(v));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static BigDecimal sum(JsonArray list) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : list) {
            sum = sum.add(number(e));
        }
        return sum;
    }

    static boolean truthy(JsonElement v) {
        if (v == null || v.isJsonNull()) {
            return false;
        }
        if (v.isJsonPrimitive()) {
            String s = v.getAsString();
            return !(s.isEmpty() || "0".equals(s) || "false".equals(s));
        }
        return !v.isJsonArray() || v.getAsJsonArray().size() > 0;
    }

    /**
     * Writes: {"insert": collection, "value": template} (gets the next id when it has none; the new
     * record is $new), {"update": collection, "where": {...}, "set": {field: template with $r}},
     * {"delete": collection, "where": {...}}, {"each": "$b.list", "do": [writes with $it]}.
     */
    void apply(JsonArray ops, Ctx ctx) {
        for (JsonElement e : ops) {
            JsonObject op = e.getAsJsonObject();
            if (op.has("each")) {
                JsonElement items = eval(op.get("each"), ctx);
                if (items.isJsonArray()) {
                    for (JsonElement item : items.getAsJsonArray()) {
                        apply(op.getAsJsonArray("do"), ctx.with("it", item));
                    }
                }
            } else if (op.has("insert")) {
                JsonArray records = collection(op.get("insert").getAsString());
                JsonObject record = eval(op.get("value"), ctx).getAsJsonObject();
                if (!record.has("id")) {
                    long max = 0;
                    for (JsonElement r : records) {
                        max = Math.max(max, number(r.getAsJsonObject().get("id")).longValue());
                    }
                    record.addProperty("id", max + 1);
                }
                records.add(record);
                ctx.vars.put("new", record);
            } else {
                String name = op.has("update") ? op.get("update").getAsString() : op.get("delete").getAsString();
                JsonArray records = collection(name);
                Map<String, JsonElement> where = conditions(op.get("where"), ctx);
                for (int i = records.size() - 1; i >= 0; i--) {
                    JsonObject record = records.get(i).getAsJsonObject();
                    if (!matches(record, where)) {
                        continue;
                    }
                    if (op.has("delete")) {
                        records.remove(i);
                    } else {
                        Ctx inner = ctx.with("r", record);
                        for (Map.Entry<String, JsonElement> s : op.getAsJsonObject("set").entrySet()) {
                            JsonElement value = eval(s.getValue(), inner);
                            if (!value.isJsonNull()) {
                                record.add(s.getKey(), value);
                            }
                        }
                    }
                }
            }
        }
    }
}
