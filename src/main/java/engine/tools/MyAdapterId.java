/*
 * Bundles five values in one object: a type code, a layout id, a two-dimensional array of key
 * strings, an array of view ids and one more view id. The constructor routes each argument through
 * its setter, so any field can also be replaced later. Nothing is checked, and any value may be
 * null.
 */
package engine.tools;

public class MyAdapterId {
	
	// typ sza adaptera z dancymi
	private Integer typ = null;
	// layout administrowanej listy
	private Integer idLayoutInList = null;
	// klucze w danych
	private String[][] jsonKeyInList = null;
	// id w layoucie, gdzie maj wpaść dane
	private Integer[] idViewInList = null;
	// id w layoucie, gdzie maj wpaść obrazki
	private Integer idviewInImage = null;
	
	public MyAdapterId(Integer typ, Integer idLayoutInList,
			String[][] jsonKeyInList, Integer[] idViewInList,
			Integer idviewInImage) {
		super();
		setTyp(typ);
		setIdLayoutInList(idLayoutInList);
		setJsonKeyInList(jsonKeyInList);
		setIdViewInList(idViewInList);
		setIdviewInImage(idviewInImage);
	}
	
	public void setTyp(Integer typ) {
		this.typ = typ;
	}

	public Integer getTyp() {
		return typ;
	}

	public void setIdLayoutInList(Integer idLayoutInList) {
		this.idLayoutInList = idLayoutInList;
	}

	public Integer getIdLayoutInList() {
		return idLayoutInList;
	}

	/**
	 * The array is stored by reference, so later changes through the caller's array, or through
	 * the getter's result, show up in this object.
	 */
	public void setJsonKeyInList(String[][] jsonKeyInList) {
		this.jsonKeyInList = jsonKeyInList;
	}

	public String[][] getJsonKeyInList() {
		return jsonKeyInList;
	}

	public void setIdViewInList(Integer[] idViewInList) {
		this.idViewInList = idViewInList;
	}

	public Integer[] getIdViewInList() {
		return idViewInList;
	}

	public void setIdviewInImage(Integer idviewInImage) {
		this.idviewInImage = idviewInImage;
	}

	public Integer getIdviewInImage() {
		return idviewInImage;
	}	
	
}
