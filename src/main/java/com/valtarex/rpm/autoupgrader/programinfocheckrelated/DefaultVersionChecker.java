package com.valtarex.rpm.autoupgrader.programinfocheckrelated;

/**
 *
 * default implementation to compare dot-separated numeric versions
 *
 */
public class DefaultVersionChecker implements VersionChecker {

	/**
	 * positive when version2 is newer, negative when version1 is newer, 0 when they are equal;
	 * parts compare as numbers and a missing part counts as 0
	 */
	@Override
	public int compare(String version1, String version2) {
		String[] parts1 = version1.split("\\.");
		String[] parts2 = version2.split("\\.");

		for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
			long part1 = i < parts1.length ? Long.parseLong(parts1[i]) : 0;
			long part2 = i < parts2.length ? Long.parseLong(parts2[i]) : 0;
			if (part1 != part2) {
				return part2 > part1 ? 1 : -1;
			}
		}
		return 0;
	}

}
