package com.mimeria.teacher.interaction;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mimeria.teacher.entity.model.InteractionItemBean;
import com.mimeria.teacher.interaction.enInteraction.DynamicInteractionActivity;
import com.mimeria.testsupport.AppTestSupport;
import com.mimeria.testsupport.launch.AppDriver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/**
 * The in-class screens as the teacher reaches them: the class hub (ClassInteractionActivity), then
 * its "发起互动" menu. The server can be restarted from a copy of its data with extra records, for
 * states that only the classroom's other clients create (an AI roll call, a running interaction).
 */
public abstract class InteractionTestSupport extends AppTestSupport {

    /** The data the server runs on. */
    private static Path data;

    /** Each test begins from the server's data files (what a test starts, stops or writes stays in its test). */
    @Before
    public void freshServer() throws IOException {
        data = Paths.get("stubs/server/data");
        StandInServer.start(0, data.toFile());
        StandInServer.pointAppAt();
    }

    /**
     * Restarts the stand-in server on a copy of its data in which the collection gets the given
     * records (JSON); a record whose id is there already changes that record's fields. Calls in
     * one test add up.
     */
    protected static void restartServerWith(String collection, String... records) throws IOException {
        Path copy = Files.createTempDirectory(Paths.get("target"), "standin-data");
        Path from = data;
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = copy.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to);
                else Files.copy(p, to);
            }
        }
        Path file = copy.resolve(collection + ".json");
        JsonArray list = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonArray();
        for (String r : records) {
            JsonObject record = JsonParser.parseString(r).getAsJsonObject();
            JsonObject same = null;
            for (JsonElement e : list) {
                if (record.has("id") && e.getAsJsonObject().get("id").equals(record.get("id"))) same = e.getAsJsonObject();
            }
            if (same == null) list.add(record);
            else for (Map.Entry<String, JsonElement> f : record.entrySet()) same.add(f.getKey(), f.getValue());
        }
        Files.write(file, list.toString().getBytes(StandardCharsets.UTF_8));
        data = copy;
        StandInServer.start(0, copy.toFile());
        StandInServer.pointAppAt();
    }

    private static AppDriver driver;

    /** The driver of this test, whose screens are closed after it. */
    protected static AppDriver driver() {
        driver = AppTestSupport.driver();
        return driver;
    }

    /** Closes the test's screens, so that their polls stop and don't reach later tests. */
    @After
    public void closeScreens() {
        for (int i = 0; driver != null && driver.current() != null && i < 20; i++) {
            driver.current().finish();
            driver.settle(50);
        }
        driver = null;
    }

    /** The class hub of the signed-in teacher, once it shows the target (see AppDriver.find): its lesson loaded. */
    protected static AppDriver openHub(String shown) {
        AppDriver d = driver();
        d.start(ClassInteractionActivity.class.getName());
        d.until("the hub showing " + shown, () -> d.shows(shown));
        return d;
    }

    /** The hub's "发起互动" menu, its items loaded. */
    protected static AppDriver openMenu() {
        AppDriver d = openHub("发起互动");
        d.tap("发起互动");
        assertEquals(DynamicInteractionActivity.class, d.current().getClass());
        d.until("the menu's items", () -> !((BaseQuickAdapter<?, ?>) ((RecyclerView) d.find("rv_list")).getAdapter()).getData().isEmpty());
        return d;
    }

    /**
     * The trace id that the screen's presenter took from the last poll it handled (null before a
     * poll of a running interaction): the one its stop sends. The server answering a poll doesn't
     * mean the app has handled it yet.
     */
    protected static String polledTraceId(Object screen) {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "mPresenter"), "mTraceId");
    }

    /** Scrolls the menu to the item and taps it (taps less than a second apart count once). */
    protected static void pick(AppDriver d, String name) {
        RecyclerView list = (RecyclerView) d.find("rv_list");
        List<?> items = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            if (((InteractionItemBean.MenuBean) items.get(i)).getInteraction_name().equals(name)) list.scrollToPosition(i);
        }
        d.settle(1100);
        d.tap(name);
    }
}
