import com.valtarex.rpm.autoupgrader.common.AutoUpdaterFactory;
import com.valtarex.rpm.autoupgrader.common.AutoUpdaterService;
import com.valtarex.rpm.autoupgrader.common.DefaultAutoUpdater;
import com.valtarex.rpm.autoupgrader.common.DefaultUpdateListener;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Does the host's part: checks for updates, installs the newest now and stops. Run it from the
 * project's root as the README shows.
 */
public class UpdaterExample {

	public static void main(String[] args) throws Exception {
		File work = new File("target/example-work");
		work.mkdirs();
		File installed = new File(work, "installed.txt");
		installed.delete();
		DefaultUpdateListener.installerSavePath = work.getPath();
		Files.copy(new File("stubs/CPAU.exe").toPath(), new File(work, "CPAU.exe").toPath(), StandardCopyOption.REPLACE_EXISTING);

		AutoUpdaterService.start();
		AutoUpdaterFactory.updateListener.downloadAndInstall(new DefaultAutoUpdater("user", "password"), 0);

		// the installer runs in the background: wait for the line it leaves
		for (int i = 0; i < 100 && installed.length() == 0; i++) {
			Thread.sleep(100);
		}
		AutoUpdaterService.stop();
		System.out.print("\n" + new String(Files.readAllBytes(installed.toPath()), "UTF-8"));
	}
}
