/*
 * Downloads the release catalogue XML named by the locationURL property through
 * AutoUpdaterFactory.programFetcher, then parses it with JDOM into one ProgramInfo per child of
 * the root element. getLatestProgramInfo sorts those items with DefaultVersionChecker, picks the
 * first, and attaches to it a map of every version's fixed bugs, which ProgramInfo.getFixedBugs
 * later filters against the installed version.
 */
package com.valtarex.rpm.autoupgrader.programinfocheckrelated;

import com.valtarex.rpm.autoupgrader.common.AutoUpdaterFactory;
import com.valtarex.rpm.autoupgrader.common.DefaultUpdateListener;
import com.valtarex.rpm.autoupgrader.exception.ApplicationRuntimeException;
import com.valtarex.rpm.autoupgrader.info.ProgramInfo;
import com.valtarex.rpm.autoupgrader.programrepositorycommn.ProgramFetcher;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

/**
 *
 * implements a simple configurable removable programInfoRepository (InfoSystem)
 * 
 * - maintains info records for each program or software release date stored in the xml file
 * - retrieves file location from configuration file
 *
 */
public class XMLProgramInfoRepository extends AbstractProgramInfoRepository {
	
	/**
	 * Overwritten from the properties on every fetch, so it holds the last value read.
	 */
	private String locationURL = null; 
	/**
	 * Copied once when the object is built, so later changes to
	 * DefaultUpdateListener.installerSavePath are not seen by this instance.
	 */
	private String saveFilePath = DefaultUpdateListener.installerSavePath;
	
	/**
	 * fetches the xml file from the location given in the configuration file
	 */
	private File getXMLRepositoryFile() {
		File xmlFile = null;
		// Returns null without fetching when the properties file is unavailable or lacks
		// locationURL.
		Properties properties = getInfoRepositoryConnectionParams();
		
		if (properties != null) {
			locationURL = (String) properties.get("locationURL");
			if (locationURL != null) {
				// The static fetcher must be assigned before this runs, otherwise the next call
				// throws a NullPointerException.
				ProgramFetcher fetcher = AutoUpdaterFactory.programFetcher;
				xmlFile = fetcher.fetchProgram(locationURL, saveFilePath);
			}
		}
		return xmlFile;
	}

	/**
	 * finalizes object
	 */
	@Override
	public void finalize() throws Throwable {

	}

	/**
	 * retrieves programInfo items from the xml file
	 * 
	 * - digest xml file 
	 * part1: get the program details
	 * part2: get the binary URLs
	 * part3: get the fixed bugs
	 */
	@Override
	public List<ProgramInfo> getAllProgramInfo() {
		List<ProgramInfo> programs = new ArrayList<ProgramInfo>();
		File xmlFile = getXMLRepositoryFile();
		
		SAXBuilder builder = new SAXBuilder();
		// the file is fetched from a remote location, so external entities and DTDs are not resolved
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		try {
			// A missing file gives null rather than an empty list; getLatestProgramInfo checks for
			// both.
			if(xmlFile == null) return null;
			Document doc = builder.build(xmlFile);
			Element root = doc.getRootElement();
			// Each direct child is treated as one program record, whatever its element name.
			List<Element> allChildren = root.getChildren();
			
			for (int i = 0; i < allChildren.size(); i++) {
				ProgramInfo program = new ProgramInfo();				
				// Each record must contain Name, Description, Version,
				// MinimumInstalledVersionRequired, ReleaseDate, ReleaseNotesURL, KIAURL,
				// ProgramBinaries and FixedBugs; getChild returns null for an absent one and the
				// chained call throws a NullPointerException, which the catches below do not wrap.
				String name = allChildren.get(i).getChild("Name").getText().trim();
				String description = allChildren.get(i).getChild("Description").getText().trim();
				String version = allChildren.get(i).getChild("Version").getText().trim();
				String minVersion = allChildren.get(i).getChild("MinimumInstalledVersionRequired").getText().trim();
				String releaseDate = allChildren.get(i).getChild("ReleaseDate").getText().trim();
				String releaseNotesURL = allChildren.get(i).getChild("ReleaseNotesURL").getText().trim();
				String KIAURL = allChildren.get(i).getChild("KIAURL").getText().trim();
				
				List<Element> binaries = allChildren.get(i).getChild("ProgramBinaries").getChildren();
				
				for (int j = 0; j < binaries.size(); j++) {
					// Matched exactly, case-sensitively and without trimming, unlike the URLs;
					// types other than exe and bin are ignored, and a repeated type keeps the last
					// URL.
					String binaryType = binaries.get(j).getChild("BinaryType").getText();
					if (binaryType.equals("exe")) {
						program.setExeBinaryURL(binaries.get(j).getChild("BinaryURL").getText().trim());
					} else if (binaryType.equals("bin")) {
						program.setBinBinaryURL(binaries.get(j).getChild("BinaryURL").getText().trim());
					}	
				}
				
				List programFixedBugs = new ArrayList();
				List<Element> fixedBugs = allChildren.get(i).getChild("FixedBugs").getChildren();
				for (int j = 0; j < fixedBugs.size(); j++){
					// Bug texts are kept untrimmed and in document order.
					String fixedBug = fixedBugs.get(j).getText();
					programFixedBugs.add(fixedBug);
				}
				program.setFixedBugs(programFixedBugs);
				program.setName(name);
				program.setDescription(description);
				program.setVersion(version);
				program.setMinVersion(minVersion);
				program.setReleaseDate(releaseDate);
				program.setReleaseNotesURL(releaseNotesURL);
				program.setKIAURL(KIAURL);
				programs.add(program);
			}

		} catch (JDOMException e) {
			// Parse errors and read errors both surface as the same unchecked
			// ApplicationRuntimeException, with the cause appended to the message.
			throw new ApplicationRuntimeException("Parse XML file to get all Programs info Error.", e);
		} catch (IOException e) {
			throw new ApplicationRuntimeException("Parse XML file to get all Programs info Error.", e);
		}
		return programs;
	}

	/**
	 * retrieves latest programInfo item from the xml file
	 */
	@Override
	public ProgramInfo getLatestProgramInfo() {

		// Each call downloads and parses the file again and returns a fresh list, which the sort
		// below may reorder freely.
		List<ProgramInfo> programs = getAllProgramInfo();
		ProgramInfo programInfo = null;
		if (programs != null && programs.size() > 0) {
			// sort the versions order in reverse
			Collections.sort(programs, new Comparator<ProgramInfo>() {
				@Override
				public int compare(ProgramInfo p1, ProgramInfo p2) {
					// Collections.sort orders ascending by this result, so get(0) below is the
					// item that compare places before all the others.
					return new DefaultVersionChecker().compare(p1.getVersion(),
							p2.getVersion());
				}
			});

			programInfo = programs.get(0);
		}

		// Built from the sorted list; if two records share a version string, only the later one's
		// bug list stays in the map.
		Map<String, List> fixedBugsMap = new HashMap<String, List>();
		if(programs != null && programs.size() > 0) {
			for(int i = 0; i < programs.size(); i++){
				fixedBugsMap.put(programs.get(i).getVersion(), programs.get(i).getFixedBugs());
			}

			// Only the returned item gets the map; programInfo is non-null here because the same
			// size check guarded its assignment.
			programInfo.setAllFixedBugsMap(fixedBugsMap);
		}
		return programInfo;
	}
}
