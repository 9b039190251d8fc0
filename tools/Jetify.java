// Build step: rewrites support-library AARs to AndroidX in place with the served jetifier-processor.
// Usage: java -cp <jetifier-processor classpath> tools/Jetify.java file.aar ...
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Collections;

public class Jetify {
    public static void main(String[] args) throws Exception {
        // One processor, built from the jetifier's bundled default config, serves every file named
        // on the command line.
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        for (String path : args) {
            // Each file is written next to itself with ".jetified" appended, then renamed back
            // over the input; for example libs/a.aar goes to libs/a.aar.jetified and returns to
            // libs/a.aar.
            File in = new File(path), out = new File(path + ".jetified");
            processor.transform2(Collections.singleton(new FileMapping(in, out)), true, false);
            // A missing output or failed rename stops the run at once: files before it stay
            // rewritten and later ones are left untouched.
            if (!out.isFile() || !out.renameTo(in)) throw new IllegalStateException("jetifier wrote no " + out);
        }
    }
}
