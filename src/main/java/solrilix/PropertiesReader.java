/*
 * Loads a settings file into the JVM's system properties and reads values back as strings, ints or
 * doubles, returning "" or 0 instead of throwing. Load works once, until Close clears the loaded
 * flag; Reload reads the file again, also when it was missing before.
 */
package solrilix;

import java.io.FileInputStream;
import java.util.Properties;

/*
 * <summary>
 * Class to handle properties file. It buffers the file and handles access to properties
 * </summary>
*/
public class PropertiesReader {
    
    private Properties props	=	null;
    
    private String stSettingsFile;
    
    private boolean bLoaded     =	false;
    
    //Opens the properties file
    public boolean Load( String stFileName ) {
		
		if(!bLoaded)
		{
			try
			{
                stSettingsFile = stFileName;
				
				// props is the system properties object itself, so the loaded keys become system
				// properties. GetPropertyInt depends on this, and Close does not remove them.
				props               =   System.getProperties();
				FileInputStream		f   =   new FileInputStream(stFileName);
				
                props.load(f);
				f.close();
				
				bLoaded	= true;
				return true;
			}
			catch(Exception e)
			{
				return false;
			}
		}

		// Also returned when a file is already loaded; Reload is the way to read it again.
		return false;
    }
    
	//Closes the properties file
	public void Close()
	{
		props	= null;
		bLoaded = false;
	}
	
	
	//Reloads the contents of the file
	public boolean Reload()
	{
		if(bLoaded)
		{
			Close();
		}
		
		// Also tried when the last Load failed, so a file created since then is read.
		return Load( stSettingsFile );
	}
	
	
	 //Gets string value of a property from the properties file
    public final String GetPropertyStr ( String stName )
    {
        String stValue = null;

        try{         
	        stValue = props.getProperty(stName);
		}catch(Exception e){			
		}

		if ( stValue == null )
		{
			stValue = "";
		}

		return stValue;
	}
	
    //Gets int value of a property (loaded into the system properties)
    public final int GetPropertyInt( String stName )
    {
		int		nResult	= 0;
		
        try{		
	        // Integer.getInteger reads the system property and decodes it like Integer.decode, so
	        // "#FF0000" gives 16711680. A missing or bad value returns null, whose unboxing throws
	        // and leaves 0.
	        nResult = Integer.getInteger(stName);
		}catch(Exception e){			
		}
		
		return nResult;
    }
	
	 //Gets double value of a property from the properties file
    public final double GetPropertyDouble( String stName )
    {
		double		dValue	= 0;
		
        try{		
	        dValue = Double.parseDouble( props.getProperty(stName) );
		}catch(Exception e){			
		}
		
		return dValue;
    }
    
}
