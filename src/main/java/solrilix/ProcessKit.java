/*
 * Helps with processes: it finds the directory the program runs from and runs an external command
 * while capturing its standard output. ExecApp is static and blocks its caller until the child
 * closes its output and exits.
 */
package solrilix;

import java.io.File;
import java.io.InputStream;
import java.net.URI;

/**
 * Class to help with process-related operations (getting application path, launching exe file, etc.)
 */
public class ProcessKit {
    
    /**
    * Gets the path to the jar/exe file, without referencing the filename itself (does not include trailing slash)
    */
    public String GetApplicationPath()
    {
        // get source URL and convert to application path, decoding escapes such as %20 for a space
        String applicationDir = URI.create(getClass().getProtectionDomain().getCodeSource().getLocation().toString()).getPath();
        
         //handle it in the case of exe/jar is launched and in other cases (like from IDE)
        if ( ! applicationDir.endsWith(".exe") && ! applicationDir.endsWith(".jar") ) {
            //append the class name as a path, so that its parent is the class's package directory
            applicationDir = applicationDir + getClass().getName().replace('.', '/');
            // From a class directory the location ends in a separator: "/work/classes/" becomes
            // "/work/classes/solrilix/ProcessKit", whose parent
            // "/work/classes/solrilix" is the package directory. For "/app/tool.jar" the
            // else branch gives "/app".
            applicationDir = new File(applicationDir).getParent();
        } else {
            //directory containing the jar/exe file
            applicationDir = new File(applicationDir).getParent();
        }
        
        return applicationDir;
    }    
    
    /*
    * <summary>
    * Launches application and returns the error code it returns when it exits
    * </summary>
    * <param name="stCommand">Program to launch, then its parameters, one to an element
    * <para>For example, if you need to run "MyProgram.exe shutdown -s -t 0", then pass {"MyProgram.exe", "shutdown", "-s", "-t", "0"}</para>
    * </param>
    * <param name="stCapturedOutput">If passed as not null, it would receive the standard output of the application 
    * <para>(for example, if it is console program); the error output is discarded</para>
    * </param>
    */
    public static int ExecApp( String[] stCommand, StringBuffer stCapturedOutput )
    {
        // Stays 1 when starting, reading or waiting throws, so a failed launch looks like a
        // non-zero exit.
        int exitVal = 1;  //non-zero

        try {
            
            //run the specified command
            Process p = Runtime.getRuntime().exec( stCommand );
            
            InputStream in = p.getInputStream();
            InputStream err = p.getErrorStream();
            
            int ch;
            
            // Each byte of output becomes one char, so multi-byte text is not decoded; the loop
            // ends only when the child closes its output.
            while ((ch = in.read()) > -1) {
                if ( stCapturedOutput != null )
                    if ( ch != 13 ) //omit \r so that line breaks in the captured output are plain \n
		                stCapturedOutput.append( (char) ch );
                // After each output byte, the error output already available is read and dropped,
                // which keeps that pipe from filling while the loop runs.
                while(err.available() > 0) {
                    err.read();
                }
            }

            in.close();
            err.close();

            //wait for app to complete and capture its exit code
            exitVal = p.waitFor();

        }
        catch(Exception err) {
            //suppressed anything..
	    }
        return exitVal;
    }
    
}
