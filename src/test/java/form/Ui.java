package form;

import common.LoginInfo;
import common.Variables;

import entity.User;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.persistence.EntityManager;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import lookup.LookupDialog;

import net.sf.jasperreports.view.JasperViewer;

/**
 * Test support: logs in a sample user, finds components by name, and runs an action on the
 * event thread while answering the message boxes and lookup dialogs it opens.
 */
public class Ui {

    public static void login(String userCode) {
        LoginInfo.setUser(Variables.getEntityManager().find(User.class, userCode));
    }

    /**
     * Opens a screen through the main window's menu item of that title, as the given user, and
     * returns it.
     */
    public static JInternalFrame open(String userCode, String title) {
        login(userCode);
        JInternalFrame[] frame = new JInternalFrame[1];
        run(() -> {
            MainFrame mainFrame = new MainFrame();
            mainFrame.setVisible(true);
            for (int i = 0; i < mainFrame.getJMenuBar().getMenuCount(); i++) {
                for (Component item : mainFrame.getJMenuBar().getMenu(i).getMenuComponents()) {
                    if (title.equals(((JMenuItem) item).getText())) {
                        ((JMenuItem) item).doClick();
                    }
                }
            }
            frame[0] = ((JDesktopPane) mainFrame.getContentPane()).getSelectedFrame();
        });
        return frame[0];
    }

    /**
     * Runs the SQL statements in one transaction of a new entity manager; a single SELECT returns
     * its first row's first column as text, or null.
     */
    public static String sql(String... statements) {
        EntityManager em = Variables.getEntityManager();
        try {
            if (statements[0].startsWith("SELECT")) {
                List<?> rows = em.createNativeQuery(statements[0]).getResultList();
                return rows.isEmpty() || rows.get(0) == null ? null : String.valueOf(rows.get(0));
            }
            em.getTransaction().begin();
            for (String statement : statements) {
                em.createNativeQuery(statement).executeUpdate();
            }
            em.getTransaction().commit();
            return null;
        } finally {
            em.close();
        }
    }

    public static <T extends Component> T find(Container root, String name) {
        return (T) first(root, component -> name.equals(component.getName()));
    }

    // The first component below root that matches, depth first.
    public static Component first(Container root, Predicate<Component> test) {
        for (Component component : root.getComponents()) {
            if (test.test(component)) {
                return component;
            }
            Component found = component instanceof Container ? first((Container) component, test) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // Clicks the named button, answering what it opens (see answer); returns the messages shown.
    public static List<String> click(Container root, String name, Object... answers) {
        return answer(() -> ((AbstractButton) find(root, name)).doClick(), answers);
    }

    // Shows the screen made on the event thread in the desktop pane of a new frame, as MainFrame does.
    public static <T extends JInternalFrame> T show(Supplier<T> screen) {
        List<T> made = new ArrayList<T>();
        run(() -> {
            JFrame frame = new JFrame();
            frame.setContentPane(new JDesktopPane());
            made.add(screen.get());
            frame.add(made.get(0));
            made.get(0).setVisible(true);
            frame.setSize(1280, 800);
            frame.setVisible(true);
        });
        return made.get(0);
    }

    // Disposes the screen's frame.
    public static void close(JInternalFrame screen) {
        run(() -> SwingUtilities.getWindowAncestor(screen).dispose());
    }

    // Disposes the report viewer showing the named report; false when none shows it.
    public static boolean closeViewer(String reportName) {
        for (Window window : Window.getWindows()) {
            if (window instanceof JasperViewer && window.isShowing() && reportName.equals(((JasperViewer) window).getTitle())) {
                run(window::dispose);
                return true;
            }
        }
        return false;
    }

    // A value read on the event thread.
    public static <T> T get(Supplier<T> value) {
        List<T> result = new ArrayList<T>();
        run(() -> result.add(value.get()));
        return result.get(0);
    }

    public static void run(Runnable action) {
        answer(action);
    }

    /**
     * Runs the action on the event thread. Each message box it opens is answered in turn with the
     * next of the answers (a JOptionPane option, or the key of the row to pick in a lookup
     * dialog; with none left, OK or Cancel). An answer that is a Consumer is given the dialog to
     * inspect, which is then closed. Returns the messages shown.
     */
    public static List<String> answer(Runnable action, Object... answers) {
        AtomicBoolean done = new AtomicBoolean();
        List<String> messages = new ArrayList<String>();
        List<Throwable> failures = new ArrayList<Throwable>();
        SwingUtilities.invokeLater(() -> {
            try {
                action.run();
            } catch (Throwable e) {
                failures.add(e);
            } finally {
                done.set(true);
            }
        });
        int next = 0;
        long end = System.currentTimeMillis() + 30000;
        while (!done.get() && System.currentTimeMillis() < end) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    Object value = next < answers.length ? answers[next++] : null;
                    close((JDialog) window, value, messages);
                }
            }
            sleep(100);
        }
        if (!failures.isEmpty()) {
            throw new AssertionError(failures.get(0));
        }
        if (!done.get()) {
            throw new AssertionError("still running: " + messages);
        }
        return messages;
    }

    private static void close(JDialog dialog, Object value, List<String> messages) {
        if (value instanceof Consumer) {
            try {
                ((Consumer<JDialog>) value).accept(dialog);
            } finally {
                close(dialog, null, messages);
            }
            return;
        }
        JOptionPane pane = (JOptionPane) first(dialog.getContentPane(), component -> component instanceof JOptionPane);
        if (pane != null) {
            messages.add(String.valueOf(pane.getMessage()));
            SwingUtilities.invokeLater(() -> pane.setValue(value == null ? JOptionPane.OK_OPTION : value));
        } else if (dialog instanceof LookupDialog) {
            JTable table = (JTable) first(dialog.getContentPane(), component -> component instanceof JTable);
            SwingUtilities.invokeLater(() -> {
                for (int row = 0; row < table.getRowCount(); row++) {
                    if (value != null && value.equals(table.getValueAt(row, 0))) {
                        table.setRowSelectionInterval(row, row);
                        ((AbstractButton) first(dialog.getContentPane(), component -> component instanceof AbstractButton
                                && "Select".equals(((AbstractButton) component).getText()))).doClick();
                        return;
                    }
                }
                dialog.setVisible(false);
            });
        }
        waitHidden(dialog);
    }

    private static void waitHidden(Window window) {
        for (int i = 0; i < 100 && window.isShowing(); i++) {
            sleep(50);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
