/*
 * Part of the stand-in server (see StubServer): the sub-apps of common-web that the app's Apps tab lists, and their
 * package files. Table subApps (seeded from seed.json): id, authNo, sortNum (the list's order; 100000 is the "all
 * apps" entry), subAppName, versionNum, publishTime, describe, categoryName, picUrl, disabledPicUrl, updateUrl (the
 * package file's name), users (ids of the users who have it, all when absent), permitted (ids of the users allowed
 * to use it, all when absent). An app is answered with hasPermis for the asking user and joinState the user's.
 * The package files are built at start from the folders of stubs/server/subapps, one zip per folder named as the
 * updateUrl: a plugin is a bundle (META-INF/MANIFEST.MF with OSGi headers), a native sub-app an Android package.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class SubAppModule implements StubServer.Module {
    public static final String SUB_APPS = "subApps";
    private static final String SUB_APP = "/common-web/subAppVersion";
    private static final int ALL_APPS = 100000;

    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;
        try {
            File folders = new File(StubServer.seedFile().getParentFile(), "subapps");
            for (File folder : folders.listFiles(File::isDirectory)) {
                store.files.put(folder.getName(), zip(folder.toPath()));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.route(SUB_APP + "/findSubApp", r -> Json.ok(Store.page(apps(r.get("userid")),
                r.getInt("currentPage", 0) + 1, r.getInt("pageSize", 100))));
        server.route(SUB_APP + "/findSubAppForCategory", r -> Json.ok(categories(r.get("userid"))));
        server.route(SUB_APP + "/download/2/*", this::download);
    }

    /** The user's apps in their order, as that user sees them. */
    private List<JSONObject> apps(String userId) {
        JSONObject user = store.byId(PassportModule.USERS, userId);
        List<JSONObject> apps = new ArrayList<>();
        for (JSONObject row : store.find(SUB_APPS, a -> a.get("users") == null || a.getJSONArray("users").contains(userId))) {
            JSONObject app = new JSONObject(new LinkedHashMap<>(row));
            app.remove("users");
            app.remove("permitted");
            JSONArray permitted = row.getJSONArray("permitted");
            app.put("hasPermis", user != null && (permitted == null || permitted.contains(userId)));
            if (user != null) {
                app.put("joinState", user.getIntValue("joinState"));
            }
            apps.add(app);
        }
        apps.sort(Comparator.comparingInt(a -> a.getIntValue("sortNum")));
        return apps;
    }

    /** The user's apps by category (the "all apps" entry left out): [{categaoryName, subAppInfos}]. */
    private List<JSONObject> categories(String userId) {
        Map<String, List<JSONObject>> byName = apps(userId).stream().filter(a -> a.getIntValue("sortNum") != ALL_APPS)
                .collect(Collectors.groupingBy(a -> a.getString("categoryName"), LinkedHashMap::new, Collectors.toList()));
        List<JSONObject> categories = new ArrayList<>();
        byName.forEach((name, apps) -> {
            JSONObject category = new JSONObject(true);
            category.put("categaoryName", name);
            category.put("subAppInfos", apps);
            categories.add(category);
        });
        return categories;
    }

    /** download/2/{versionNum}/{publishTime}/{updateUrl}: the package file of that version of a sub-app. */
    private Object download(Request request) {
        String[] parts = request.path.substring((SUB_APP + "/download/2/").length()).split("/");
        JSONObject app = parts.length != 3 ? null : store.first(SUB_APPS, "updateUrl", parts[2]);
        byte[] file = app == null ? null : store.files.get(parts[2]);
        if (file == null || !parts[0].equals(app.getString("versionNum")) || !parts[1].equals(app.getString("publishTime"))) {
            return StubServer.Reply.status(404, "no such sub-app version: " + request.path);
        }
        return StubServer.Reply.bytes("application/vnd.android.package-archive", file);
    }

    /** The folder's files in a zip (a jar when it holds META-INF/MANIFEST.MF), the manifest first. */
    private static byte[] zip(Path folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes); Stream<Path> walk = Files.walk(folder)) {
            List<Path> files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
            files.sort(Comparator.comparing(p -> !p.endsWith("META-INF/MANIFEST.MF")));
            for (Path file : files) {
                out.putNextEntry(new ZipEntry(folder.relativize(file).toString().replace(File.separatorChar, '/')));
                out.write(Files.readAllBytes(file));
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
