/*
 * Drives the home tab's search under Robolectric and checks the result screen: one key lists three
 * matching videos in order, another lists none and shows the no-result toast. Both tests go
 * through search, which launches the main screen, types the key, fires the keyboard's search
 * action, checks that the started Intent targets the result screen and launches that screen from
 * the same Intent.
 */
package com.garledor.optvision;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.garledor.optvision.activity.home.SearchResultActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Search from the home tab. */
public class SearchTest extends AppTestBase {

    @Test
    public void searchListsTheVideosWhoseNameHoldsTheKey() {
        SearchResultActivity result = search("家庭训练");
        // The list fills only after the results come back, so the row count is waited on before
        // the texts are compared.
        waitFor("results", () -> shownTexts(result.findViewById(R.id.rv_search_result)).size() == 3);
        assertEquals(Arrays.asList("家庭训练：追视", "家庭训练：远近交替", "家庭训练：亲子游戏"),
                shownTexts(result.findViewById(R.id.rv_search_result)));
    }

    @Test
    public void searchWithoutMatchGivesTheNoResultMessage() {
        SearchResultActivity result = search("不存在的视频");
        waitForToast("暂无相关搜搜结果");
        assertEquals(0, shownTexts(result.findViewById(R.id.rv_search_result)).size());
    }

    /** Types the key into the home tab's search field and presses the keyboard's search key. */
    private static SearchResultActivity search(String key) {
        MainActivity main = launch(MainActivity.class);
        EditText field = main.findViewById(R.id.et_search);
        field.requestFocus();
        shadowOf(main).setCurrentFocus(field); // Robolectric's activity does not follow the focus itself
        type(main, R.id.et_search, key);
        // This is the editor action the keyboard's search key sends; focus is set first so the
        // activity sees the field as the focused view.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent intent = nextStarted(main);
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        // The result screen gets the exact Intent the main screen built, so it reads the key as
        // the main screen passed it.
        return launch(SearchResultActivity.class, intent);
    }
}
