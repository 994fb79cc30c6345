/*
 * An AWT window for the ping tool, with a text area for results and two menus whose items forward
 * to MainFunctionality. Ping runs on the event thread and shows the collected text, or a prompt
 * when no website is set. The settings, help and update items start external programs and ignore
 * the results. Closing the window or choosing Exit ends the JVM.
 */
package solrilix;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextArea;

import javax.swing.GroupLayout;

public class mainFrame extends Frame {
    
    //Functionality class
    private MainFunctionality AppFunc = new MainFunctionality();
    
    /** Creates new form mainFrame */
    public mainFrame() {
        // Components must exist before Init, because Init sets the text color on textArea1 through
        // SetTextColor.
        initComponents();
        
        AppFunc.Init(this);
    }
    
    private void initComponents(){//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc="Generated Code">              
        
        textArea1 = new TextArea();
        menuBar1 = new MenuBar();
        menu1 = new Menu();
        menuItem1 = new MenuItem();
        menuItem2 = new MenuItem();
        menuItem4 = new MenuItem();
        menu2 = new Menu();
        menuItem3 = new MenuItem();
        menuItem5 = new MenuItem();
        
        setMinimumSize(new java.awt.Dimension(500, 500));
        setTitle("Executable Integration Example: Ping");
        // Closing the window ends the whole process instead of only disposing the frame.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });
        
        textArea1.setMaximumSize(new java.awt.Dimension(50, 50));
        textArea1.setPreferredSize(new java.awt.Dimension(40, 40));
        textArea1.setRows(6);
        
        menu1.setActionCommand("Actions");
        menu1.setLabel("Actions");
        menuItem1.setLabel("Ping");
        menuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pingMenuItem(evt);
            }
        });
        
        menu1.add(menuItem1);
        
        menuItem2.setLabel("Settings...");
        menuItem2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                settingsMenuItem(evt);
            }
        });
        
        menu1.add(menuItem2);
        
        menuItem4.setLabel("Exit");
        menuItem4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitMenuItem(evt);
            }
        });
        
        menu1.add(menuItem4);
        
        menuBar1.add(menu1);
        
        menu2.setLabel("Help");
        menuItem3.setLabel("Help Contents");
        menuItem3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                helpMenuItem(evt);
            }
        });
        
        menu2.add(menuItem3);
        
        menuItem5.setLabel("Check For Updates");
        menuItem5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updaterMenuItem(evt);
            }
        });
        
        menu2.add(menuItem5);
        
        menuBar1.add(menu2);
        
        setMenuBar(menuBar1);
        
        // The text area fills the frame between the default container gaps, with a preferred width
        // of 364 and Short.MAX_VALUE as the maximum so it grows with the window. These explicit
        // sizes take the place of the 40 by 40 and 50 by 50 sizes set above.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        
        // Define the layout of component textArea1
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(textArea1, GroupLayout.DEFAULT_SIZE, 364, Short.MAX_VALUE)
                .addContainerGap())
                );
        // Vertically it gets the same gaps, a preferred height of 224 and no practical upper
        // bound.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(textArea1, GroupLayout.DEFAULT_SIZE, 224, Short.MAX_VALUE)
                .addContainerGap())
                );
        pack();
    }// </editor-fold>

    private void exitForm(java.awt.event.WindowEvent evt){//GEN-FIRST:event_exitForm
        System.exit(0);
    }//GEN-LAST:event_exitForm
    
    /**
     * Color(int) takes the low 24 bits as red, green and blue and is opaque, so 255 gives blue and
     * 0 gives black.
     */
    public void SetTextColor( int nRGBColor )
    {
        textArea1.setForeground(new Color(nRGBColor));
    }
    
    /**
     * Ping blocks the event thread until ping.exe exits. A false result means only that the
     * website setting is empty; a run that throws still returns true and shows "Done.".
     */
    private void pingMenuItem(java.awt.event.ActionEvent evt){//GEN-FIRST:event_pingMenuItem
        // will display "Please wait..." while calculation in progress
        textArea1.setText("Please wait...\n");
        
        // to hold result text
        StringBuffer text = new StringBuffer();            
        
        // run ping
        if ( AppFunc.Ping( text ) ) {
            // if ping returned some text result, display it
            textArea1.setText(text.toString());
        } else {
            // otherwise prompt user to set the site address in settings
            textArea1.setText("Please set the destination website using the Settings menu\n");
        }
    }//GEN-LAST:event_pingMenuItem
    
    /**
     * Waits for the editor to close, then reloads the settings and the text color; the result is
     * ignored.
     */
    private void settingsMenuItem(java.awt.event.ActionEvent evt){//GEN-FIRST:event_settingsMenuItem
        AppFunc.SettingsScreen();
    }//GEN-LAST:event_settingsMenuItem
    
    /**
     * Help and updates are launched without waiting, and their results are ignored.
     */
    private void helpMenuItem(java.awt.event.ActionEvent evt){//GEN-FIRST:event_helpMenuItem
        AppFunc.HelpScreen();
    }//GEN-LAST:event_helpMenuItem

    private void exitMenuItem(java.awt.event.ActionEvent evt){//GEN-FIRST:event_exitMenuItem
        System.exit(0);
    }//GEN-LAST:event_exitMenuItem
    
    private void updaterMenuItem(java.awt.event.ActionEvent evt){//GEN-FIRST:event_updaterMenuItem
        AppFunc.CheckForUpdates();
    }//GEN-LAST:event_updaterMenuItem

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // The frame is built and shown on the event dispatch thread, where AWT components are
        // meant to be created.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new mainFrame().setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private Menu menu1;
    private Menu menu2;
    private MenuBar menuBar1;
    private MenuItem menuItem1;
    private MenuItem menuItem2;
    private MenuItem menuItem3;
    private MenuItem menuItem4;
    private MenuItem menuItem5;
    private TextArea textArea1;
    // End of variables declaration//GEN-END:variables
    
}
