/*
 * Stand-in for the URL-filter SDK (com.mivelor.sdk), whose classification cloud can't be had here. A plain classifier,
 * not the vendor's: a URL's host (or a parent domain of it) is looked up in the small table below; a host it doesn't
 * hold is "General". Classified hosts are kept in a cache of at most WebSecCacheMaxEntries entries, which
 * saveWebSecCache/loadWebSecCache write and read through the host's IPersistentAccess.
 */
package com.mivelor.sdk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Cturlfsdk {
    static final String CACHE_FILE = "webSecCache";
    static final int GENERAL = 49;

    private static final List<Category> CATEGORIES = Arrays.asList(
            new Category(10, "Malware", "Sites that spread malicious software"),
            new Category(31, "Phishing", "Sites that steal credentials"),
            new Category(40, "Adult", "Adult content"),
            new Category(42, "Gambling", "Betting and casinos"),
            new Category(49, "General", "General"),
            new Category(61, "Spyware", "Sites that track and spy"));
    private static final Map<String, Integer> HOSTS = new HashMap<String, Integer>();

    static {
        HOSTS.put("malware.example", 10);
        HOSTS.put("phishing.example", 31);
        HOSTS.put("adult.example", 40);
        HOSTS.put("casino.example", 42);
        HOSTS.put("spyware.example", 61);
    }

    private ILog log;
    private IPersistentAccess store;
    private Map<String, Integer> cache;

    /** connectionString: "LicenseKey=KEY:TOKEN;ServerAddress=ADDRESS;WebSecCacheMaxEntries=N". */
    public void init(String connectionString, ILog log, IPersistentAccess store) throws CturlfException {
        Map<String, String> settings = new HashMap<String, String>();
        for (String part : connectionString.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                settings.put(part.substring(0, eq), part.substring(eq + 1));
            }
        }
        String key = settings.get("LicenseKey");
        if (key == null || key.startsWith(":") || key.isEmpty() || settings.get("ServerAddress") == null) {
            throw new CturlfException("Bad connection string: " + connectionString);
        }
        final int max;
        try {
            max = Integer.parseInt(settings.getOrDefault("WebSecCacheMaxEntries", "100"));
        } catch (NumberFormatException e) {
            throw new CturlfException("Bad WebSecCacheMaxEntries: " + e.getMessage());
        }
        this.log = log;
        this.store = store;
        this.cache = new LinkedHashMap<String, Integer>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Integer> eldest) {
                return size() > max;
            }
        };
    }

    public ArrayList<Category> classifyUrl(String url) throws MalformedURLException, CturlfException {
        checkInit();
        String host = new URL(url).getHost().toLowerCase();
        Integer id;
        synchronized (cache) {
            id = cache.get(host);
            if (id == null) {
                id = GENERAL;
                for (String h = host; h.contains("."); h = h.substring(h.indexOf('.') + 1)) {
                    if (HOSTS.containsKey(h)) {
                        id = HOSTS.get(h);
                        break;
                    }
                }
                cache.put(host, id);
            }
        }
        ArrayList<Category> result = new ArrayList<Category>();
        result.add(category(id));
        return result;
    }

    public ArrayList<Category> getWebSecCatList() {
        return new ArrayList<Category>(CATEGORIES);
    }

    public void saveWebSecCache() {
        try (OutputStream out = store.openOutput(CACHE_FILE)) {
            StringBuilder text = new StringBuilder();
            synchronized (cache) {
                for (Map.Entry<String, Integer> e : cache.entrySet()) {
                    text.append(e.getKey()).append('=').append(e.getValue()).append('\n');
                }
            }
            out.write(text.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            log.e("Cturlfsdk", "saveWebSecCache: " + e.getMessage());
        }
    }

    public void loadWebSecCache() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(store.openInput(CACHE_FILE),
                StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                int eq = line.lastIndexOf('=');
                if (eq > 0) {
                    synchronized (cache) {
                        cache.put(line.substring(0, eq), Integer.valueOf(line.substring(eq + 1)));
                    }
                }
            }
        } catch (IOException | NumberFormatException e) {
            log.e("Cturlfsdk", "loadWebSecCache: " + e.getMessage());
        }
    }

    public void cleanPersistent() {
        store.deleteData(CACHE_FILE);
    }

    private void checkInit() throws CturlfException {
        if (cache == null) {
            throw new CturlfException("Not initialized");
        }
    }

    private static Category category(int id) {
        for (Category c : CATEGORIES) {
            if (c.getCategory() == id) {
                return c;
            }
        }
        return new Category(id, "Unknown", "Unknown");
    }
}
