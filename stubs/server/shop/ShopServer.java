/*
 * Stands in for the shop's REST server, which can't be had. It serves the endpoints of
 * com.telravia.vesti.rest.ApiInterface that the app's jobs call, answered the way ApiUtil and the
 * screens read them, over in-memory state seeded from the classpath resource shop/shop-data.json
 * (users, the store "vesti" with its catalogue, addresses, zip codes, quotes), and a placeholder
 * picture for each image URL it names. Plain JDK HttpServer, ImageIO and Gson. Tests call
 * ShopServer.start(0); the README's start command runs main with a port.
 */
package shop;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public class ShopServer {

    private static final Gson GSON = new Gson();
    private static final String WAITING = "Aguardando separação";

    private final HttpServer http;
    private final String url;
    private final JsonObject stores;
    private final JsonArray users;
    private final JsonArray addresses;
    private final JsonObject zipcodes;
    private final List<JsonObject> quotes = new ArrayList<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();   // token -> user
    private final Set<String> follows = new HashSet<>();               // "store/user id"
    private final List<JsonObject> received = new ArrayList<>();       // contacts, recoveries, e-mail changes, devices
    private int nextId = 1000;

    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port);
    }

    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
    }

    /** What was sent that leaves no other trace here (contacts, recoveries, e-mail changes, devices), for tests. */
    public synchronized List<JsonObject> received() {
        return new ArrayList<>(received);
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Servidor da loja em " + server.url());
    }

    private ShopServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(port), 0);
        url = "http://localhost:" + http.getAddress().getPort() + "/";
        JsonObject data;
        try (Reader in = new InputStreamReader(ShopServer.class.getResourceAsStream("shop-data.json"), StandardCharsets.UTF_8)) {
            data = GSON.fromJson(in, JsonObject.class);
        }
        stores = data.getAsJsonObject("stores");
        users = data.getAsJsonArray("users");
        addresses = data.getAsJsonArray("addresses");
        zipcodes = data.getAsJsonObject("zipcodes");
        for (Map.Entry<String, JsonElement> s : stores.entrySet()) {
            JsonObject store = s.getValue().getAsJsonObject();
            store.getAsJsonObject("company").addProperty("icon", url + "images/" + s.getKey() + ".png");
            store.getAsJsonObject("catalogue_online").addProperty("icon", url + "images/" + s.getKey() + ".png");
            JsonArray products = new JsonArray();
            for (JsonElement p : store.getAsJsonArray("products")) products.add(expand(s.getKey(), store, p.getAsJsonObject()));
            store.add("products", products);
        }
        for (JsonElement e : data.getAsJsonArray("quotes")) {
            JsonObject seed = e.getAsJsonObject();
            JsonObject answer = quote(userById(str(seed, "user_id")), seed, str(seed, "created_at"));
            if (!answer.getAsJsonObject("result").get("success").getAsBoolean()) throw new IllegalStateException(answer.toString());
            JsonObject made = quotes.get(quotes.size() - 1);
            for (String k : new String[] {"status_payment", "company_method_payment_name", "payments"}) made.add(k, seed.get(k));
        }
        http.createContext("/", this::handle);
        http.start();
    }

    // ---- HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        if (ex.getRequestURI().getPath().startsWith("/images/")) {
            String file = ex.getRequestURI().getPath().substring("/images/".length());
            send(ex, 200, file.endsWith(".png") ? "image/png" : "image/jpeg", picture(file));
            return;
        }
        int status = 200;
        JsonObject answer;
        try {
            String body = read(ex.getRequestBody());
            JsonObject json = body.trim().isEmpty() ? new JsonObject() : GSON.fromJson(body, JsonObject.class);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            JsonObject user = auth != null && auth.startsWith("Bearer ") ? sessions.get(auth.substring(7).trim()) : null;
            String[] path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
            answer = route(ex.getRequestMethod(), path, query(ex.getRequestURI().getRawQuery()), json, user);
        } catch (Refusal r) {
            status = r.status;
            answer = result(false, r.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = result(false, "Requisição inválida: " + e);
        }
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The placeholder picture for an image URL this server gives out (products, store icons, the seller's photo):
     * one solid disc on white, its colour taken from the name (a product's code) so that pictures tell apart.
     */
    private static byte[] picture(String file) throws IOException {
        String name = file.replaceFirst("(-small|-large)?\\.[a-z]+$", "");
        BufferedImage image = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 300, 400);
        g.setColor(java.awt.Color.getHSBColor((name.hashCode() * 0x9E3779B9 >>> 8) / (float) (1 << 24), 0.6f, 0.8f));   // near names, far hues
        g.fillOval(30, 80, 240, 240);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, file.endsWith(".png") ? "png" : "jpg", out);
        return out.toByteArray();
    }

    /** Routes by method and path, the ids in a path (segments 1 and 3) written as {}. */
    private JsonObject route(String method, String[] p, Map<String, String> q, JsonObject b, JsonObject user) {
        StringBuilder r = new StringBuilder(method);
        for (int i = 0; i < p.length; i++) {
            r.append(i == 0 ? " " : "/").append(i % 2 == 1 && !p[0].equals("validate") ? "{}" : p[i]);
        }
        switch (r.toString()) {
            case "GET validate/email":
                return findUser(q.get("email")) != null ? result(false, "E-mail já cadastrado.") : result(true, "E-mail disponível.");
            case "GET validate/document":
                return findUser(q.get("document")) != null ? result(false, "Documento já cadastrado.") : result(true, "Documento disponível.");
            case "POST login":
                return login(b);
            case "POST register":
                return register(b);
            case "POST recover-password": {
                JsonObject u = findUser(str(b, "data"));
                if (u == null) return result(false, "Usuário não encontrado.");
                record("recuperação de senha", obj("user_id", str(u, "id"), "scheme_url", str(b, "scheme_url")));
                return result(true, "Enviamos as instruções para criar uma nova senha para " + str(u, "email") + ".");
            }
            case "POST change-email": {
                JsonObject u = findUser(str(b, "data"));
                if (u == null) return result(false, "Usuário não encontrado.");
                if (str(b, "new_email").trim().isEmpty() || str(b, "user_image").isEmpty()) return result(false, "Envie o novo e-mail e a foto do documento.");
                if (findUser(str(b, "new_email")) != null) return result(false, "E-mail já cadastrado.");
                record("troca de e-mail", obj("user_id", str(u, "id"), "new_email", str(b, "new_email").trim(), "photo_chars", str(b, "user_image").length()));
                return result(true, "Recebemos sua solicitação. Depois de conferir a foto, ativaremos o novo e-mail.");
            }
            case "POST appliance":
                signed(user);
                if (str(b, "device_key").isEmpty()) return result(false, "Dispositivo sem chave.");
                record("dispositivo", obj("user_id", str(user, "id"), "device_key", str(b, "device_key")));
                return result(true, "Dispositivo registrado.");
            case "PUT users/{}":
                signed(user);
                return updateProfile(user, p[1], b);
            case "POST contact":
                signed(user);
                if (str(b, "body").trim().isEmpty()) return result(false, "Escreva sua mensagem.");
                record("contato", obj("user_id", str(user, "id"), "body", str(b, "body")));
                return result(true, "Mensagem enviada. Em breve entraremos em contato.");
            case "GET stores/{}":
                return storePage(p[1], user);
            case "POST stores/{}/follow": {
                signed(user);
                store(p[1]);
                boolean follow = "true".equals(q.get("follow"));
                if (follow) follows.add(p[1] + "/" + str(user, "id")); else follows.remove(p[1] + "/" + str(user, "id"));
                JsonObject answer = result(true, follow ? "Você está seguindo a loja." : "Você deixou de seguir a loja.");
                answer.add("customer", obj("following", follow ? 1 : 0));
                return answer;
            }
            case "GET stores/{}/configs":
                return obj("company_config", store(p[1]).get("company").deepCopy(), "domain_config", store(p[1]).get("domain_config").deepCopy());
            case "GET stores/{}/catalogue-online": {
                JsonObject store = store(p[1]);
                if (!store.getAsJsonObject("company").get("catalogue_online").getAsBoolean()) return result(false, "Catálogo online indisponível.");
                return ok(null, store.get("catalogue_online").deepCopy());
            }
            case "GET stores/{}/catalog":
                return catalog(store(p[1]), q, user);
            case "GET stores/{}/filters": {
                JsonArray tree = tree(store(p[1]), "", "");
                return ok(tree.size() == 0 ? "Nenhuma lista encontrada" : "Categorias", tree);
            }
            case "GET stores/{}/products/{}": {
                JsonObject product = product(store(p[1]), p[3]);
                return product == null ? result(false, "Produto não encontrado.") : ok(null, shown(product, user));
            }
            case "POST stores/{}/freight":
                signed(user);
                return freight(store(p[1]), user, b);
            case "GET addresses": {
                signed(user);
                JsonArray mine = new JsonArray();   // the default first, as the app labels the first one
                for (boolean first : new boolean[] {true, false}) {
                    for (JsonElement e : addresses) {
                        JsonObject a = e.getAsJsonObject();
                        if (str(a, "company_id").equals(companyId(user)) && "true".equals(str(a, "default")) == first) mine.add(a.deepCopy());
                    }
                }
                return ok(null, mine);
            }
            case "POST addresses":
                signed(user);
                return saveAddress(user, null, b);
            case "PUT addresses/{}": {
                signed(user);
                JsonObject a = address(user, p[1]);
                return a == null ? result(false, "Endereço não encontrado.") : saveAddress(user, a, b);
            }
            case "DELETE addresses/{}": {
                signed(user);
                JsonObject a = address(user, p[1]);
                if (a == null) return result(false, "Endereço não encontrado.");
                addresses.remove(a);
                return result(true, "Endereço removido.");
            }
            case "GET zipcodes/{}": {
                signed(user);
                JsonElement found = zipcodes.get(digits(p[1]));
                return found == null ? result(false, "CEP não encontrado.") : ok(null, found.deepCopy());
            }
            case "POST quotes":
                signed(user);
                return quote(user, b, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            case "GET quotes":
                signed(user);
                return quotes(user, q);
            case "GET quotes/{}": {
                signed(user);
                for (JsonObject quote : quotes) {
                    if (str(quote, "id").equals(p[1]) && str(quote, "user_id").equals(str(user, "id"))) return ok(null, quote.deepCopy());
                }
                return result(false, "Pedido não encontrado.");
            }
            default:
                throw new Refusal(404, "Recurso não encontrado.");
        }
    }

    // ---- users

    private JsonObject login(JsonObject b) {
        store(str(b, "scheme_url"));
        JsonObject u = findUser(str(b, "email"));
        if (u == null) return result(false, "Usuário não encontrado.");
        if (!str(u, "password").equals(str(b, "password"))) return result(false, "Senha incorreta.");
        return session(u, "Bem-vindo(a), " + str(u, "name") + "!");
    }

    private JsonObject register(JsonObject b) {
        store(str(b, "scheme_url"));
        String document = digits(str(b, "tax_document")), email = str(b, "email").trim(), name = str(b, "name").trim();
        if (document.isEmpty() || email.isEmpty() || name.isEmpty()) return result(false, "Preencha documento, e-mail e nome.");
        if (findUser(document) != null) return result(false, "Documento já cadastrado.");
        if (findUser(email) != null) return result(false, "E-mail já cadastrado.");
        if (str(b, "password").isEmpty() || !str(b, "password").equals(str(b, "password_confirmation"))) return result(false, "As senhas não conferem.");
        JsonObject u = obj("id", String.valueOf(nextId++), "tax_document", document, "name", name, "email", email,
                "phone", str(b, "phone"), "password", str(b, "password"), "company", obj("id", String.valueOf(nextId++), "company_name", name));
        users.add(u);
        return session(u, "Cadastro realizado com sucesso.");
    }

    private JsonObject session(JsonObject u, String message) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, u);
        JsonObject answer = result(true, message);
        JsonObject shown = u.deepCopy();
        shown.remove("password");
        answer.add("user", shown);
        answer.addProperty("token", token);
        return answer;
    }

    private JsonObject updateProfile(JsonObject user, String id, JsonObject b) {
        if (!str(user, "id").equals(id)) return result(false, "Você só pode alterar o seu perfil.");
        String email = str(b, "email").trim(), name = str(b, "name").trim();
        if (email.isEmpty() || name.isEmpty()) return result(false, "Informe nome e e-mail.");
        JsonObject other = findUser(email);
        if (other != null && other != user) return result(false, "E-mail já cadastrado.");
        user.addProperty("email", email);
        user.addProperty("name", name);
        user.addProperty("phone", str(b, "phone"));
        return result(true, "Perfil atualizado.");
    }

    /** A user by e-mail or by CPF/CNPJ (masked or not). */
    private JsonObject findUser(String login) {
        String text = login == null ? "" : login.trim();
        String document = digits(text);
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            if (text.contains("@") ? str(u, "email").equalsIgnoreCase(text) : !document.isEmpty() && document.equals(str(u, "tax_document"))) return u;
        }
        return null;
    }

    private JsonObject userById(String id) {
        for (JsonElement e : users) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        throw new IllegalStateException("no user " + id);
    }

    private static String companyId(JsonObject user) {
        return str(user.getAsJsonObject("company"), "id");
    }

    private static void signed(JsonObject user) {
        if (user == null) throw new Refusal(401, "Sessão expirada. Entre novamente.");
    }

    private void record(String kind, JsonObject what) {
        received.add(obj("kind", kind, "data", what));
        System.out.println("[loja] " + kind + ": " + what);
    }

    // ---- store and catalogue

    private JsonObject store(String scheme) {
        JsonElement store = scheme == null ? null : stores.get(scheme);
        if (store == null) throw new Refusal(404, "Loja não encontrada.");
        return store.getAsJsonObject();
    }

    private JsonObject storePage(String scheme, JsonObject user) {
        JsonObject store = store(scheme);
        JsonObject page = store.getAsJsonObject("company").deepCopy();
        page.addProperty("scheme_url", scheme);
        for (Map.Entry<String, JsonElement> f : store.getAsJsonObject("profile").entrySet()) page.add(f.getKey(), f.getValue().deepCopy());
        page.add("seller", seller(store));
        page.add("customer", obj("following", user != null && follows.contains(scheme + "/" + str(user, "id")) ? 1 : 0));
        JsonObject answer = result(true, null);
        for (Map.Entry<String, JsonElement> f : page.entrySet()) answer.add(f.getKey(), f.getValue());
        return answer;
    }

    private JsonObject seller(JsonObject store) {
        JsonObject seller = store.getAsJsonObject("seller").deepCopy();
        seller.add("photo", array(photo("vendedor-" + str(seller, "id"))));
        return seller;
    }

    private JsonObject photo(String name) {
        return obj("url", url + "images/", "orig", name + ".jpg", "small", name + "-small.jpg", "large", name + "-large.jpg");
    }

    /** A product of the data file as the app reads it: a grid (packs) built from colours, sizes and stock. */
    private JsonObject expand(String scheme, JsonObject store, JsonObject src) {
        boolean open = open(src);
        JsonArray colors = src.getAsJsonArray("colors"), sizes = src.getAsJsonArray("sizes");
        JsonArray grid = src.getAsJsonArray(open ? "stock" : "pack");
        JsonArray itens = new JsonArray();
        for (int i = 0; i < colors.size(); i++) {
            JsonArray cells = new JsonArray();
            for (int j = 0; j < sizes.size(); j++) {
                String n = grid.get(i).getAsJsonArray().get(j).getAsString();
                JsonObject cell = obj("key", sizes.get(j).getAsString(), "value", open ? "0" : n, "sell", open);
                if (open) cell.addProperty("max_value", n);
                cells.add(cell);
            }
            itens.add(obj("color", colors.get(i).deepCopy(), "sizes", cells));
        }
        JsonObject pack = obj("qty", 0, "qty_attended", 0, "itens", itens);
        if (!open) pack.addProperty("max_qtde", src.get("stock").getAsInt());
        JsonObject company = store.getAsJsonObject("company");
        JsonObject p = src.deepCopy();
        p.remove("sizes");
        p.remove("stock");
        p.remove("pack");
        p.addProperty("promotion", p.has("price_off"));
        p.addProperty("active", true);
        p.addProperty("scheme_url", scheme);
        p.addProperty("brand_name", str(company, "company_name"));
        p.addProperty("company_id", str(company, "id"));
        p.addProperty("company_name", str(company, "company_name"));
        p.addProperty("icon", str(company, "icon"));
        String code = str(src, "code");
        p.add("images", array(obj("url", url + "images/", "filename", code + ".jpg", "sizes", obj("large", obj("path", code + "-large.jpg")))));
        p.add("packs", array(pack));
        return p;
    }

    /** A copy to send: sold out when no stock is left; prices only for a signed-in user. */
    private static JsonObject shown(JsonObject product, JsonObject user) {
        JsonObject p = product.deepCopy();
        JsonObject pack = pack(p);
        boolean soldOut = true;
        if (open(p)) {
            for (JsonElement i : pack.getAsJsonArray("itens")) {
                for (JsonElement s : i.getAsJsonObject().getAsJsonArray("sizes")) soldOut &= integer(str(s.getAsJsonObject(), "max_value")) <= 0;
            }
        } else {
            soldOut = pack.get("max_qtde").getAsInt() <= 0;
        }
        p.addProperty("stockout", soldOut);
        if (user == null) {
            p.remove("price");
            p.remove("price_off");
            p.remove("price_details");
        }
        return p;
    }

    private JsonObject catalog(JsonObject store, Map<String, String> q, JsonObject user) {
        Set<String> ids = new HashSet<>();
        for (String id : q.getOrDefault("filter", "").split("_")) if (!id.trim().isEmpty()) ids.add(id.trim());
        String search = lower(q.get("search")).trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (!ids.isEmpty() && !within(store, str(p, "category"), ids)) continue;
            if (!search.isEmpty() && !lower(str(p, "name")).contains(search) && !lower(str(p, "code")).contains(search)) continue;
            found.add(shown(p, user));
        }
        return ok(null, page(found, integer(q.get("page")), integer(q.get("per_page"))));
    }

    /** Whether the category is one of the ids or lies under one of them. */
    private static boolean within(JsonObject store, String category, Set<String> ids) {
        while (!category.isEmpty()) {
            if (ids.contains(category)) return true;
            String parent = "";
            for (JsonElement c : store.getAsJsonArray("categories")) {
                if (str(c.getAsJsonObject(), "id").equals(category)) parent = str(c.getAsJsonObject(), "parent");
            }
            category = parent;
        }
        return false;
    }

    /** The categories under a parent ("" for the top), each with its children and product count. */
    private static JsonArray tree(JsonObject store, String parent, String parentName) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (!str(c, "parent").equals(parent)) continue;
            String id = str(c, "id"), name = str(c, "name");
            JsonArray children = tree(store, id, name);
            int count = 0;
            for (JsonElement p : store.getAsJsonArray("products")) {
                if (within(store, str(p.getAsJsonObject(), "category"), Collections.singleton(id))) count++;
            }
            JsonObject item = obj("id", id, "name", name, "display_name", name, "parent_name", parentName, "child", children.size() > 0, "qtde", count);
            if (children.size() > 0) item.add("child_objs", children);
            out.add(item);
        }
        return out;
    }

    private static JsonObject product(JsonObject store, String id) {
        for (JsonElement e : store.getAsJsonArray("products")) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static boolean open(JsonObject product) {
        return "1".equals(str(product, "ptype")) || "2".equals(str(product, "ptype"));
    }

    private static JsonObject pack(JsonObject product) {
        return product.getAsJsonArray("packs").get(0).getAsJsonObject();
    }

    /** The catalogue's cell of an open grid for a colour and size, or null. */
    private static JsonObject cell(JsonObject product, String color, String size) {
        for (JsonElement i : pack(product).getAsJsonArray("itens")) {
            if (!str(i.getAsJsonObject().getAsJsonObject("color"), "name").equals(color)) continue;
            for (JsonElement s : i.getAsJsonObject().getAsJsonArray("sizes")) if (str(s.getAsJsonObject(), "key").equals(size)) return s.getAsJsonObject();
        }
        return null;
    }

    /** Pieces asked in one quotes_details entry: the sizes' quantities, or packs times the pieces of a pack. */
    private static int pieces(JsonObject product, JsonObject detail) {
        int n = 0;
        if (open(product)) {
            for (JsonElement i : list(detail, "itens")) for (JsonElement s : list(i.getAsJsonObject(), "sizes")) n += Math.max(0, integer(str(s.getAsJsonObject(), "value")));
            return n;
        }
        for (JsonElement i : pack(product).getAsJsonArray("itens")) for (JsonElement s : i.getAsJsonObject().getAsJsonArray("sizes")) n += integer(str(s.getAsJsonObject(), "value"));
        return Math.max(0, integer(str(detail, "qtde"))) * n;
    }

    /** What the stock lacks for a quotes_details entry (as stocks-validate), or null. */
    private static JsonObject shortage(JsonObject product, JsonObject detail) {
        JsonObject pack = pack(product);
        if (!open(product)) {
            int qty = integer(str(detail, "qtde")), max = pack.get("max_qtde").getAsInt();
            return qty > max ? obj("product_id", str(product, "id"), "qtd", qty, "max_qtde", max) : null;
        }
        for (JsonElement i : list(detail, "itens")) {
            String color = str(i.getAsJsonObject().getAsJsonObject("color"), "name");
            for (JsonElement s : list(i.getAsJsonObject(), "sizes")) {
                int want = integer(str(s.getAsJsonObject(), "value"));
                JsonObject cell = cell(product, color, str(s.getAsJsonObject(), "key"));
                if (want > 0 && (cell == null || want > integer(str(cell, "max_value")))) {
                    return obj("product_id", str(product, "id"), "itens", pack.get("itens").deepCopy(), "qtd", 0);
                }
            }
        }
        return null;
    }

    private static void take(JsonObject product, JsonObject detail) {
        JsonObject pack = pack(product);
        if (!open(product)) {
            pack.addProperty("max_qtde", pack.get("max_qtde").getAsInt() - integer(str(detail, "qtde")));
            return;
        }
        for (JsonElement i : list(detail, "itens")) {
            String color = str(i.getAsJsonObject().getAsJsonObject("color"), "name");
            for (JsonElement s : list(i.getAsJsonObject(), "sizes")) {
                JsonObject cell = cell(product, color, str(s.getAsJsonObject(), "key"));
                int want = Math.max(0, integer(str(s.getAsJsonObject(), "value")));
                if (cell != null) cell.addProperty("max_value", String.valueOf(integer(str(cell, "max_value")) - want));
            }
        }
    }

    // ---- addresses and freight

    private JsonObject address(JsonObject user, String id) {
        for (JsonElement e : addresses) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "id").equals(id) && str(a, "company_id").equals(companyId(user))) return a;
        }
        return null;
    }

    private JsonObject saveAddress(JsonObject user, JsonObject a, JsonObject b) {
        if (digits(str(b, "cep")).length() != 8 || str(b, "address").trim().isEmpty()) return result(false, "Informe o CEP e o endereço.");
        boolean created = a == null;
        if (created) {
            a = obj("id", String.valueOf(nextId++), "company_id", companyId(user));
            addresses.add(a);
        }
        for (Map.Entry<String, JsonElement> f : b.entrySet()) {
            if (!f.getKey().equals("id") && !f.getKey().equals("company_id") && !f.getKey().equals("isMarked")) a.add(f.getKey(), f.getValue().deepCopy());
        }
        if (a.has("default") && !a.get("default").isJsonNull() && a.get("default").getAsBoolean()) {
            for (JsonElement e : addresses) {
                JsonObject other = e.getAsJsonObject();
                if (other != a && str(other, "company_id").equals(companyId(user))) other.addProperty("default", false);
            }
        }
        return ok(created ? "Endereço cadastrado." : "Endereço atualizado.", a.deepCopy());
    }

    /** Each carrier's price and days for the items' weight and the region of the address's zip code. */
    private JsonObject freight(JsonObject store, JsonObject user, JsonObject b) {
        JsonObject address = address(user, str(b, "address_id"));
        if (address == null) return result(false, "Endereço não encontrado.");
        String zip = digits(str(address, "cep"));
        if (zip.length() != 8) return result(false, "CEP do endereço inválido.");
        int pieces = 0;
        for (JsonElement e : list(b, "quotes_details")) {
            JsonObject product = product(store, str(e.getAsJsonObject(), "product_id"));
            if (product != null) pieces += pieces(product, e.getAsJsonObject());
        }
        if (pieces == 0) return result(false, "Nenhum produto para calcular o frete.");
        JsonObject rules = store.getAsJsonObject("freight");
        JsonArray region = rules.getAsJsonObject("regions").getAsJsonArray(zip.substring(0, 1));
        double kg = pieces * rules.get("piece_weight_kg").getAsDouble();
        JsonArray options = new JsonArray();
        for (JsonElement e : rules.getAsJsonArray("carriers")) {
            JsonObject c = e.getAsJsonObject();
            double price = (c.get("base").getAsDouble() + c.get("per_kg").getAsDouble() * kg) * region.get(0).getAsDouble();
            int days = c.get("days").getAsInt() + region.get(1).getAsInt();
            options.add(obj("id", c.get("id").getAsLong(), "descricao", str(c, "name"), "valor_frete", round(price),
                    "prazo", days + (days == 1 ? " dia útil" : " dias úteis")));
        }
        JsonObject answer = result(true, pieces + " peças, " + round(kg) + " kg");
        answer.add("datafrete", options);
        return answer;
    }

    // ---- quotes

    /** Stores a quote sent as QuoteSendModel: items priced from the catalogue, stock checked and taken, summary computed. */
    private JsonObject quote(JsonObject user, JsonObject b, String createdAt) {
        JsonObject store = store(str(b, "scheme_url"));
        if (address(user, str(b, "address_id")) == null) return result(false, "Escolha o endereço de entrega.");
        JsonObject company = store.getAsJsonObject("company");
        JsonObject stock = company.getAsJsonObject("parameters").getAsJsonObject("stock");
        boolean stockControl = stock != null && "1".equals(str(stock, "management"));
        List<JsonObject[]> lines = new ArrayList<>();
        JsonArray lacking = new JsonArray();
        for (JsonElement e : list(b, "quotes_details")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject product = product(store, str(d, "product_id"));
            if (product == null) return result(false, "Produto não encontrado.");
            if (pieces(product, d) == 0) continue;
            JsonObject lack = stockControl ? shortage(product, d) : null;
            if (lack != null) lacking.add(lack);
            lines.add(new JsonObject[] {product, d});
        }
        if (lacking.size() > 0) {
            JsonObject answer = result(false, "Alguns produtos não têm estoque suficiente. Confira as quantidades.");
            answer.add("response", obj("stocks-validate", lacking));
            return answer;
        }
        if (lines.isEmpty()) return result(false, "Nenhum produto no pedido.");

        String id = String.valueOf(quotes.size() + 1);
        int code = 1000 + quotes.size() + 1;
        JsonArray details = new JsonArray();
        int qty = 0;
        double requested = 0, discount = 0;
        for (JsonObject[] line : lines) {
            JsonObject product = line[0], d = line[1];
            int n = pieces(product, d);
            if (stockControl) take(product, d);
            double price = Double.parseDouble(str(product, "price"));
            double unit = product.has("price_off") ? Double.parseDouble(str(product, "price_off")) : price;
            qty += n;
            requested += n * price;
            discount += n * (price - unit);
            JsonArray itens = new JsonArray();
            for (JsonElement i : open(product) ? list(d, "itens") : pack(product).getAsJsonArray("itens")) {
                JsonArray sizes = new JsonArray();
                for (JsonElement s : list(i.getAsJsonObject(), "sizes")) sizes.add(obj("key", str(s.getAsJsonObject(), "key"), "value", str(s.getAsJsonObject(), "value")));
                itens.add(obj("color", i.getAsJsonObject().get("color").deepCopy(), "sizes", sizes));
            }
            details.add(obj("product_id", str(product, "id"), "detail_id", id + "-" + (details.size() + 1),
                    "unit_price", money(unit), "qty_requested", n, "total_price", money(n * unit),
                    "code", str(product, "code"), "name", str(product, "name"), "colors", product.get("colors").deepCopy(),
                    "packs", obj("itens", itens, "qty", open(product) ? 0 : integer(str(d, "qtde")), "qty_attended", 0),
                    "ptype", str(product, "ptype"), "photos", array(photo(str(product, "code"))),
                    "status", 1, "status_attended", 1, "status_attended_desc", WAITING, "qty_attended", 0, "stockout", false));
        }
        JsonObject freight = b.has("datafrete") && b.get("datafrete").isJsonObject() ? b.getAsJsonObject("datafrete") : new JsonObject();
        double freightValue = freight.has("valor_frete") ? freight.get("valor_frete").getAsDouble() : 0;
        JsonObject seller = seller(store);
        JsonObject summary = obj("qty_requested", qty, "price_requested", round(requested), "qty_attended", 0, "price_attended", 0.0,
                "percentage", "0%", "offprice_value", round(discount), "offprice_percentage", Math.round(discount * 100 / requested) + "%",
                "freight_value", round(freightValue), "total", round(requested - discount + freightValue),
                "seller", str(seller, "name"), "obs", str(b, "obs"));
        quotes.add(obj("id", id, "code", code, "user_id", str(user, "id"), "customer_id", companyId(user),
                "company_id", str(company, "id"), "seller_id", str(seller, "id"), "address_id", str(b, "address_id"),
                "status", 1, "status_desc", "Em aberto", "status_attended", 1, "status_attended_desc", WAITING,
                "freight_name", str(freight, "descricao"), "obs", str(b, "obs"), "created_at", createdAt,
                "company", obj("id", str(company, "id"), "company_name", str(company, "company_name"), "icon", str(company, "icon")),
                "seller", seller, "details", details, "payments", new JsonArray(), "summarize", summary));
        JsonObject answer = result(true, "Pedido nº " + code + " enviado.");
        answer.add("response", obj("quote-success", obj("id", id, "messages", obj(
                "1", "Pedido nº " + code + " enviado!",
                "2", "A loja vai separar os produtos e confirmar a disponibilidade.",
                "3", "Acompanhe o andamento em Meus pedidos.")), "stocks-validate", new JsonArray()));
        return answer;
    }

    /** The user's quotes, newest first, found by code or product name/code. */
    private JsonObject quotes(JsonObject user, Map<String, String> q) {
        String search = lower(q.get("search")).trim();
        List<JsonObject> mine = new ArrayList<>();
        for (int i = quotes.size() - 1; i >= 0; i--) {
            JsonObject quote = quotes.get(i);
            if (!str(quote, "user_id").equals(str(user, "id"))) continue;
            boolean match = search.isEmpty() || str(quote, "code").contains(search);
            for (JsonElement d : quote.getAsJsonArray("details")) {
                match |= lower(str(d.getAsJsonObject(), "name")).contains(search) || lower(str(d.getAsJsonObject(), "code")).contains(search);
            }
            if (!match) continue;
            JsonObject listed = new JsonObject();
            for (String k : new String[] {"id", "customer_id", "created_at", "status", "status_desc", "status_attended",
                    "status_attended_desc", "status_payment", "company_id", "seller_id", "company"}) {
                if (quote.has(k)) listed.add(k, quote.get(k).deepCopy());
            }
            JsonObject summary = quote.getAsJsonObject("summarize");
            listed.addProperty("total_price", money(summary.get("total").getAsDouble()));
            listed.addProperty("price_attended", money(summary.get("price_attended").getAsDouble()));
            listed.addProperty("unread", false);
            mine.add(listed);
        }
        return ok(null, page(mine, integer(q.get("page")), integer(q.get("per_page"))));
    }

    // ---- helpers

    private static JsonObject page(List<JsonObject> all, int page, int perPage) {
        perPage = perPage > 0 ? perPage : 30;
        page = Math.max(1, page);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(all.size(), page * perPage); i++) data.add(all.get(i));
        return obj("current_page", page, "last_page", Math.max(1, (all.size() + perPage - 1) / perPage),
                "per_page", perPage, "total", all.size(), "data", data);
    }

    private static JsonObject result(boolean success, String message) {
        return obj("result", obj("success", success, "message", message));
    }

    private static JsonObject ok(String message, JsonElement response) {
        JsonObject answer = result(true, message);
        answer.add("response", response);
        return answer;
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String k = (String) keysAndValues[i];
            Object v = keysAndValues[i + 1];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else if (v != null) o.addProperty(k, v.toString());
        }
        return o;
    }

    private static JsonArray array(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement item : items) a.add(item);
        return a;
    }

    private static JsonArray list(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int integer(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(new Locale("pt", "BR"));
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        try {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return q;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** An answer with an HTTP error status (401 without a known token, 404 for unknown paths and stores). */
    private static class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
