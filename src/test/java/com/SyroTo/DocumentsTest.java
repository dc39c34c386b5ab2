/*
 * Robolectric test of the documents path: a stubbed two-row get_pdf.php reply is listed by
 * PDFActivityDoc, and tapping the first row opens PDFActivity on that document.
 */
package com.SyroTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;

import com.SyroTo.Activity.PDFActivity;
import com.SyroTo.Activity.PDFActivityDoc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    @Test
    public void aGroupsDocumentsAreListedAndOneOpensInTheViewer() throws Exception {
        MockApi api = new MockApi();
        String file = api.url("/haandbog.pdf");
        // The second row's empty PdfFile shows that a row is listed by its name whatever its file.
        api.answers.put("get_pdf.php", "[{\"PdfName\":\"Håndbog\",\"PdfFile\":\"" + file + "\"},{\"PdfName\":\"Plan\",\"PdfFile\":\"\"}]");
        // Tile 0 of the home grid opens the documents screen; the cast fails otherwise.
        PDFActivityDoc documents = (PDFActivityDoc) api.open(api.tap(api.home(), 0));
        assertEquals("1", api.field("get_pdf.php", "GroupId"));
        ListView list = documents.findViewById(R.id.list_pdf);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Håndbog", list.getAdapter().getItem(0));

        list.performItemClick(null, 0, 0);
        PDFActivity pdf = (PDFActivity) api.open(shadowOf(documents).getNextStartedActivity());
        assertEquals("Håndbog", HomeActivityTest.text(pdf.findViewById(R.id.txt_pdf)));
        WebView viewer = pdf.findViewById(R.id.web_pdf);
        assertEquals("https://docs.google.com/gview?embedded=true&url=" + file.replace(":", "%3A").replace("/", "%2F"), shadowOf(viewer).getLastLoadedUrl());
        pdf.findViewById(R.id.img_pdf_back).performClick();
        assertTrue(pdf.isFinishing());
    }
}
