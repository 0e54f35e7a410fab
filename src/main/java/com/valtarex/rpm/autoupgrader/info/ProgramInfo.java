/*
 * Carries one release's details read from the program repository: text fields, per-platform binary
 * URLs, that release's own fixed-bug list, and optionally a map of fixed bugs for all versions.
 * getFixedBugs with a version argument uses that map and DefaultVersionChecker to collect bugs
 * across releases relative to a given installed version.
 */
package com.valtarex.rpm.autoupgrader.info;

import com.valtarex.rpm.autoupgrader.programinfocheckrelated.DefaultVersionChecker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *
 * This class is a DTO for single software package download
 * 
 *
 */
public class ProgramInfo {
	private String name;
	private String description;
	private String version;
	private String minVersion;
	private String releaseDate;
	private String releaseNotesURL;
	private String KIAURL;
	private String exeBinaryURL;
	private String binBinaryURL;
	/**
	 * Raw list of this release's bug texts; it is unrelated to the map below and returned as is by
	 * the no-argument getter.
	 */
	private List fixedBugs;
	/**
	 * Keys are version strings and values are that version's bug lists; the XML repository sets it
	 * only on the item it returns as latest.
	 */
	private Map<String, List> allFixedBugsMap;
	
	/**
	 * finalizes object
	 */
	@Override
	public void finalize() throws Throwable {

	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getMinVersion() {
		return minVersion;
	}

	public void setMinVersion(String minVersion) {
		this.minVersion = minVersion;
	}

	public String getReleaseDate() {
		return releaseDate;
	}

	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}

	public String getReleaseNotesURL() {
		return releaseNotesURL;
	}

	public void setReleaseNotesURL(String releaseNotesURL) {
		this.releaseNotesURL = releaseNotesURL;
	}

	public String getKIAURL() {
		return KIAURL;
	}

	public void setKIAURL(String kIAURL) {
		KIAURL = kIAURL;
	}

	public String getExeBinaryURL() {
		return exeBinaryURL;
	}

	public void setExeBinaryURL(String exeBinaryURL) {
		this.exeBinaryURL = exeBinaryURL;
	}

	public String getBinBinaryURL() {
		return binBinaryURL;
	}

	public void setBinBinaryURL(String binBinaryURL) {
		this.binBinaryURL = binBinaryURL;
	}

	public List getFixedBugs() {
		return this.fixedBugs;
	}

	/**
	 * Gathers bugs from every version key that DefaultVersionChecker.compare ranks newer than
	 * installedRPMVersion (positive result). Returns a new list, empty when no map is set.
	 */
	public List getFixedBugs(String installedRPMVersion) {

		List fixedBugs = new ArrayList();

		if (allFixedBugsMap != null) {
			// Iteration follows the map's key order, so with a HashMap the order of bugs in the
			// result is not fixed.
			Iterator<String> iterator = allFixedBugsMap.keySet().iterator();

			while (iterator.hasNext()) {

				String versionKey = iterator.next();
				// A fresh checker is made for each key; argument order matters, with the installed
				// version passed first.
				int comparison = new DefaultVersionChecker().compare(
						installedRPMVersion, versionKey);

				if (comparison > 0) {
					// Bugs listed under several versions are added once per version; a null list
					// stored for a key makes addAll throw a NullPointerException.
					fixedBugs.addAll(allFixedBugsMap.get(versionKey));
				}
			}
		}

		return fixedBugs;
	}
	
	public void setFixedBugs(List fixedBugs) {
		this.fixedBugs = fixedBugs;
	}
	
	public Map<String, List> getAllFixedBugsMap() {
		return allFixedBugsMap;
	}

	public void setAllFixedBugsMap(final Map<String, List> allFixedBugsMap) {
		this.allFixedBugsMap = allFixedBugsMap;
	}
}
