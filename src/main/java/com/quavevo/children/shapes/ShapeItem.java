/*
 * Immutable record of one shape. Every field is public and final and is set once by the
 * constructor, so callers read the fields directly and no value changes after construction.
 */
package com.quavevo.children.shapes;

/**
 * One shape: its colour as given, the file name of its picture and sound, and its name in each
 * language.
 */
public final class ShapeItem
{
	/**
	 * The colour is kept exactly as the caller passed it and is never parsed or checked here.
	 */
	public final String color;
	public final String fileName;
	public final String arabicName;
	public final String englishName;
	public final String frenchName;
	public final String hebrewName;
	public final String russianName;
	public final String chineseName;
	public final String spanishName;
	public final String hindiName;
	public final String koreanName;
	public final String japaneseName;

	/**
	 * All twelve parameters are Strings, so the compiler cannot catch two swapped arguments. Every
	 * call must pass them in the same order as the fields are declared.
	 */
	public ShapeItem(String color, String fileName, String arabicName, String englishName, String frenchName,
			String hebrewName, String russianName, String chineseName, String spanishName, String hindiName,
			String koreanName, String japaneseName)
	{
		this.color = color;
		this.fileName = fileName;
		this.arabicName = arabicName;
		this.englishName = englishName;
		this.frenchName = frenchName;
		this.hebrewName = hebrewName;
		this.russianName = russianName;
		this.chineseName = chineseName;
		this.spanishName = spanishName;
		this.hindiName = hindiName;
		this.koreanName = koreanName;
		this.japaneseName = japaneseName;
	}
}
