/*
 * Runs the ping tool's actions behind the frame's menu: it reads settings from a properties file
 * under the application directory, builds and runs a ping command, and launches helper programs.
 * Init must run first, because it sets the frame, the application path and the loaded settings
 * that every other method uses. Each ping or settings change reloads the file and pushes the
 * configured text color back to the frame.
 */
package solrilix;

import java.util.logging.Level;
import java.util.logging.Logger;

public class MainFunctionality {

    private mainFrame pMain;
    
    PropertiesReader settingsfile = new PropertiesReader();
    
    /**
     * Directory from ProcessKit.GetApplicationPath, with no trailing separator; the settings file
     * and helper executables are found beneath it with backslash paths.
     */
    String AppPath;
    
    
    public void Init( mainFrame pmainFrame )
    {
        pMain = pmainFrame;
        
        ProcessKit pk = new ProcessKit();
        
        //locate the root directory of the application
        AppPath = pk.GetApplicationPath();
        
        //load settings.properties of the ping tool
        settingsfile.Load( AppPath + "\\ConfigEditor\\settings.properties" );
        
        //sets the display text color
        UpdateColor();
    }
    
    /*
    * <summary>
    * Calls ping.exe file with parameters specified in settings.properties, and redirect output
    * to sResultText object which will contain the output of ping command
    * </summary>
    */
    public boolean Ping( StringBuffer sResultText )
    {
        // Settings are reloaded on every call so edits made in the editor take effect. The method
        // returns false only when the website is empty, and a missing key also reads as empty
        // because GetPropertyStr returns "". An exception is logged, and the method still appends
        // "Done." and returns true.
        try{
            settingsfile.Reload();
            UpdateColor();
            
            String sWebsite = settingsfile.GetPropertyStr("Website_address_to_ping");
            // GetPropertyInt gives 0 for a missing or non-numeric value, and 0 or less leaves the
            // matching option out so ping uses its own default.
            int nPacketSize = settingsfile.GetPropertyInt("Packet_size_in_bytes");
            int nTimeout    = settingsfile.GetPropertyInt("Timeout_in_milliseconds");
            
            String sFragmentation = settingsfile.GetPropertyStr("Packet_fragmentation");
            
            // Fragmentation stays allowed when the value is empty or starts with "A"; any other
            // value adds -f. For example, size 32, timeout 1000, fragmentation "No" and website
            // "myhost" build "ping.exe -l 32 -w 1000 -f myhost".
            boolean bFragmentation = ( sFragmentation.isEmpty() || sFragmentation.startsWith("A") );
            
            if ( sWebsite == null || sWebsite.isEmpty() )
                return false;  //suppressing any error, since it will be apparent what is wrong
            
            StringBuffer sCommand  = new StringBuffer();
            sCommand.append("ping.exe");
            
            if ( nPacketSize > 0 )
                sCommand.append(" -l " + nPacketSize ); 
            
            if ( nTimeout > 0 )
                sCommand.append(" -w " + nTimeout );
            
            if ( !bFragmentation )
                sCommand.append(" -f" ); //dont use fragmentation
            
            sCommand.append(" " + sWebsite );
            
            sResultText.append( "Ping results for site [" + sWebsite + "]:\n" );
            
            StringBuffer text = new StringBuffer();
            
            // Blocks until ping.exe closes its output and exits; the captured text has no carriage
            // returns.
            ProcessKit.ExecApp(sCommand.toString().split(" "), text );
            
            sResultText.append( text.toString() );
            
        }catch (Exception ex) {
            Logger.getLogger(mainFrame.class.getName()).log(Level.WARNING, null, ex);
        }
        
        sResultText.append("\nDone.\n");
        
        return true;
    }
    
    
    /**
     * ExecApp waits for the editor to exit, so the reload that follows sees what it saved.
     */
    public boolean SettingsScreen()
    {
        try {                                   
            // run Config Editor
            ProcessKit.ExecApp( new String[] { AppPath + "\\ConfigEditor\\ConfigEditorFREE.exe" }, null );
            
            // reload settings and update display color
            settingsfile.Reload();
            UpdateColor();
            
            return true;   
            
        } catch (Exception ex) {
            Logger.getLogger(mainFrame.class.getName()).log(Level.WARNING, null, ex);
            return false;
        }    
    }
    
    /**
     * Starts the viewer without waiting, so true only means the launch did not throw.
     */
    public boolean HelpScreen()
    {
        try {                                   
            // run Info Browser
		    Runtime.getRuntime().exec( new String[] { AppPath + "\\InfoBrowser\\InfoBrowser.exe", "/U:" + AppPath + "\\help\\index.html" } );
            
            return true;   
            
        } catch (Exception ex) {
            Logger.getLogger(mainFrame.class.getName()).log(Level.WARNING, null, ex);
            return false;
        }    
    }
    
    
    //Sets the text color for ping result
    private void UpdateColor()
    {
        // A missing color reads as 0, which gives black text.
        int nColor = settingsfile.GetPropertyInt("Display_text_color");
        pMain.SetTextColor( nColor );
    }
    
    /*
    * <summary>
    * Launches PAD Updater to check for product updates
    * </summary>
    */
    public boolean CheckForUpdates()
    {
        try {                                   
            //run PAD Updater
		    Runtime.getRuntime().exec(new String[] { AppPath + "\\PADUpdaterFREE.exe" });
                
            return true;   
            
        } catch (Exception ex) {
            Logger.getLogger(mainFrame.class.getName()).log(Level.WARNING, null, ex);
            return false;
        }    
    }
    
    
}
