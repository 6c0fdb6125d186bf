/*
 * Starts the application through MainFrame.main as a given user and waits for the main window to
 * show. It then clicks every menu item in menu order and checks that each opens its own screen in
 * the desktop pane without any message box.
 */
package form;

import static org.junit.jupiter.api.Assertions.*;

import common.LoginInfo;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JDesktopPane;
import javax.swing.JMenuItem;
import org.junit.jupiter.api.Test;

class MainFrameTest {

    @Test // main logs in the given user; the menu opens every screen in the desktop pane.
    void startsAndOpensEveryScreen() {
        MainFrame.main(new String[]{"admin"});
        MainFrame frame = null;
        // Each empty Ui.run waits for the event thread to reach it, so the loop polls for up to
        // 100 passes until a showing MainFrame appears.
        for (int i = 0; i < 100 && frame == null; i++) {
            Ui.run(() -> { });
            for (Frame f : Frame.getFrames()) {
                frame = f instanceof MainFrame && f.isShowing() ? (MainFrame) f : frame;
            }
        }
        assertEquals("admin", LoginInfo.getUser().getUserCode());
        assertEquals("Shop ERP - Admin User", frame.getTitle());
        JDesktopPane desktop = (JDesktopPane) frame.getContentPane();
        List<String> titles = new ArrayList<String>();
        for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++) {
            for (int i = 0; i < frame.getJMenuBar().getMenu(m).getItemCount(); i++) {
                JMenuItem item = frame.getJMenuBar().getMenu(m).getItem(i);
                // An empty list means the click raised no message box; the new screen becomes the
                // selected frame, whose title is collected.
                assertEquals(List.of(), Ui.answer(item::doClick));
                titles.add(desktop.getSelectedFrame().getTitle());
            }
        }
        assertEquals(List.of("Supplier Master", "Stock In Entry", "Voucher", "Expenses", "Inventory"), titles);
        assertEquals(5, desktop.getAllFrames().length);
        Ui.run(frame::dispose);
    }
}
