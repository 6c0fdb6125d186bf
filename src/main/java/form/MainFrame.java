/*
 * Start-up looks up the user named by the first argument with the shared entity manager, stores it
 * in LoginInfo and only then builds the frame on the event thread, because the constructor reads
 * LoginInfo for the title. Each menu item holds a factory, so each click builds a fresh internal
 * frame, titles it with the item's text and adds it to the desktop pane.
 */
package form;

import common.LoginInfo;
import common.Variables;

import entity.User;

import form.master.SupplierMaster;
import form.report.Inventory;
import form.transaction.ReceivingEntry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.function.Supplier;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The main window: its menu opens each screen inside the desktop pane. main logs in the user
 * whose code is its argument.
 */
public class MainFrame extends JFrame {

    private final JDesktopPane desktopPane = new JDesktopPane();

    public MainFrame() {
        setTitle("Shop ERP - " + LoginInfo.getUser());
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setContentPane(desktopPane);
        JMenuBar menuBar = new JMenuBar();
        JMenu masterMenu = new JMenu("Master");
        addMenuItem(masterMenu, "Supplier Master", SupplierMaster::new);
        JMenu transactionMenu = new JMenu("Transaction");
        // One item per FormFunction constant; Receiving gets its own caption and the others show
        // the constant's name.
        for (final ReceivingEntry.FormFunction function : ReceivingEntry.FormFunction.values()) {
            String title = function == ReceivingEntry.FormFunction.Receiving ? "Stock In Entry" : function.name();
            addMenuItem(transactionMenu, title, () -> new ReceivingEntry(function));
        }
        JMenu reportMenu = new JMenu("Report");
        addMenuItem(reportMenu, "Inventory", Inventory::new);
        menuBar.add(masterMenu);
        menuBar.add(transactionMenu);
        menuBar.add(reportMenu);
        setJMenuBar(menuBar);
        setSize(1280, 800);
    }

    private void addMenuItem(JMenu menu, final String title, final Supplier<JInternalFrame> screen) {
        JMenuItem menuItem = new JMenuItem(title);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // A new screen per click, so the same screen can be open several times.
                JInternalFrame frame = screen.get();
                frame.setTitle(title);
                desktopPane.add(frame);
                frame.setVisible(true);
                // Bringing the frame to the front may be vetoed; it then stays open but not
                // selected.
                try {
                    frame.setSelected(true);
                } catch (java.beans.PropertyVetoException e) {
                }
            }
        });
        menu.add(menuItem);
    }

    public static void main(final String[] args) {
        // With no argument the lookup is skipped and user stays null.
        User user = args.length == 0 ? null : Variables.getEntityManager().find(User.class, args[0]);
        if (user == null) {
            JOptionPane.showMessageDialog(null, "Unknown user: " + (args.length == 0 ? "" : args[0]));
            System.exit(1);
        }
        LoginInfo.setUser(user);
        // setUser runs before this, so the title sees the logged-in user.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                new MainFrame().setVisible(true);
            }
        });
    }
}
