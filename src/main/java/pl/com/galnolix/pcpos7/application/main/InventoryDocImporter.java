package pl.com.galnolix.pcpos7.application.main;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import unnamed.ImportException;
import unnamed.InventoryLine;
import unnamed.InventoryLineSource;

/**
 * The lines of a handheld data collector's file, one a text line: "INW;code;quantity" or
 * "PAR;code;quantity;price" (see {@link InventoryDocLine}). A line is parsed when it is asked for.
 */
public class InventoryDocImporter implements InventoryLineSource {

	private final List<String> lines;

	/** Reads the file; its codes and numbers are ASCII, any other byte is kept as it is. */
	public InventoryDocImporter( String fileName ) throws IOException {
		lines = Files.readAllLines( Paths.get( fileName ), StandardCharsets.ISO_8859_1 );
	}

	@Override
	public int getLineCount() {
		return lines.size();
	}

	@Override
	public InventoryLine getLine( int index ) throws ImportException {
		return new InventoryDocLine( this, lines.get( index ) );
	}
}
