package analyzer;

import com.king.camera.scan.Analyzer;

import decode.ImageTarget;
import scanconfig.ScanConfigBuilder;

/**
 * The scanner's frame analyzer, set up from the scan settings that the screen builds. The
 * camera scanner (a stand-in) hands it no frame.
 */
public class UserInfo implements Analyzer<ImageTarget> {

    private final ScanConfigBuilder config;

    public UserInfo(ScanConfigBuilder config) {
        this.config = config;
    }
}
