/*
 * Checks the table helpers: CSV parsing by one or two key columns, CSV table parsing and sorting
 * with missing or empty keys, lookups of boxed numbers by value, sorting lists of maps that lack a
 * field, and theming a button that has no background. Each test builds its input inline and reads
 * results back by key or by position.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import model.Record;
import model.RecordList;

@RunWith(RobolectricTestRunner.class)
public class TableRulesTest {

    @Test
    public void keyedTablesFindKeysInTheLastColumnAndKeepEmptyLastFields() {
        // Rows end in \r\n. Japan's symbol is an empty last field, so the parser has to keep it,
        // which makes Japan findable under the key "".
        String text = "land,cname,symbol\r\nEurope,,EUR\r\nUSA,US Dollar,USD\r\nJapan,Yen,\r\n";
        Record byKey = KeyedCsvTable.parseTableByKey(text, "symbol", ",");
        assertEquals("Europe", ((Record) byKey.get("EUR")).getString("land"));
        assertEquals("Japan", ((Record) byKey.get("")).getString("land"));
        // Two-key parsing joins land and symbol with "|", as in "USA|USD". Naming a column the
        // header lacks gives null.
        Record byTwo = KeyedCsvTable.parseTableByTwoKeys(text, "land", "symbol", ",", "|");
        assertEquals("US Dollar", ((Record) byTwo.get("USA|USD")).getString("cname"));
        assertNull(KeyedCsvTable.parseTableByTwoKeys(text, "land", "flag", ",", "|"));
    }

    @Test
    public void tablesKeepRowsWithEmptyLastFieldAndSortRowsMissingTheKey() {
        // Row b has an empty last field and is still counted, which makes three rows.
        RecordList table = CsvTable.parseTable("icon;title;sort\r\na.png;A;2\r\nb.png;B;\r\nc.png;C;1\r\n", ";");
        assertEquals(3, table.size());
        Record loose = new Record();
        loose.put("title", "D");
        table.add(loose);
        // One added row has no sort key and the other is empty. sortByKey puts both nulls first,
        // then "", then "1" and "2" in string order.
        table.add(new Record());
        CsvTable.sortByKey(table, "sort");
        assertEquals(Arrays.asList(null, null, "", "1", "2"), Arrays.asList(table.getRecord(0).get("sort"), table.getRecord(1).get("sort"),
                table.getRecord(2).get("sort"), table.getRecord(3).get("sort"), table.getRecord(4).get("sort")));
        // Sorting by column with a US locale also leaves "2" last.
        CsvTable.sortByColumn(table, "sort", Locale.US);
        assertEquals("2", table.getRecord(4).get("sort"));
    }

    @Test
    public void equalBoxedNumbersAreFound() {
        // 1000 is outside the Integer cache of -128 to 127, and new Integer always makes a fresh
        // object. A match is therefore only possible through equals, not ==.
        assertTrue(ArrayUtils.containsValue(Integer.valueOf(1000), new Object[]{"a", new Integer(1000)}));
        assertEquals(2.5d, ArrayUtils.valueIfContained(new Double(2.5d), new Object[]{new Double(2.5d)}, 0d));
        // nextAfter gives the element that follows the one equal to 2f, which here is 3f.
        assertEquals(3f, ArrayUtils.nextAfter(new Float(2f), new Float(2f), new Float(3f)));
    }

    @Test
    public void mapsLackingTheFieldSortFirst() {
        ArrayList rows = new ArrayList();
        // Null entries get a null name and no "time" entry at all.
        for (Object value : new Object[]{5L, null, 2L, null, 9L}) {
            HashMap row = new HashMap();
            row.put("name", value == null ? null : "n" + value);
            if (value != null) {
                row.put("time", value);
            }
            rows.add(row);
        }
        // Rows without "time" come first, then the values ascend: null, null, 2, 5, 9.
        MapListUtils.sortByField(rows, "time", true);
        assertEquals(Arrays.asList(null, null, 2L, 5L, 9L), Arrays.asList(((HashMap) rows.get(0)).get("time"), ((HashMap) rows.get(1)).get("time"),
                ((HashMap) rows.get(2)).get("time"), ((HashMap) rows.get(3)).get("time"), ((HashMap) rows.get(4)).get("time")));
        // Sorting by name puts "n9" last.
        MapListUtils.sortByString(rows, "name");
        assertEquals("n9", ((HashMap) rows.get(4)).get("name"));
    }

    @Test
    public void themingButtonWithoutBackgroundTreatsItAsBorderless() {
        ThemeManager.loadTheme();
        LinearLayout layout = new LinearLayout(RuntimeEnvironment.getApplication());
        Button button = new Button(RuntimeEnvironment.getApplication());
        // With no background drawable, applyThemeTree still gives the button primaryTextColor.
        button.setBackground(null);
        layout.addView(button);
        ThemeManager.applyThemeTree(layout);
        assertEquals(ThemeManager.primaryTextColor, button.getCurrentTextColor());
    }
}
