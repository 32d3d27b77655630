/*
 * Holds 112 private int fields and a no-argument constructor that does nothing else.
 */
package nope;

public final class SlotBank {
	
	// fields are never read
	private int slot001, slot002, slot003, slot004, slot005,
				slot006, slot007, slot008, slot009, slot010,
				slot011, slot012, slot013, slot014, slot015,
				slot016, slot017, slot018, slot019, slot020, 
				slot021, slot022, slot023, slot024, slot025, 
				slot026, slot027, slot028, slot029, slot030, 
				slot031, slot032, slot033, slot034, slot035, 
				slot036, slot037, slot038, slot039, slot040, 
				slot041, slot042, slot043, slot044, slot045, 
				slot046, slot047, slot048, slot049, slot050, 
				slot051, slot052, slot053, slot054, slot055, 
				slot056, slot057, slot058, slot059, slot060, 
				slot061, slot062, slot063, slot064, slot065, 
				slot066, slot067, slot068, slot069, slot070, 
				slot071, slot072, slot073, slot074, slot075, 
				slot076, slot077, slot078, slot079, slot080, 
				slot081, slot082, slot083, slot084, slot085, 
				slot086, slot087, slot088, slot089, slot090, 
				slot091, slot092, slot093, slot094, slot095, 
				slot096, slot097, slot098, slot099, slot100, 
				slot101, slot102, slot103, slot104, slot105, 
				slot106, slot107, slot108, slot109, slot110, 
				slot111, slot112;
	
	/**
	 * The constructor assigns nothing, so every slot keeps Java's default of 0. With no accessors,
	 * only code inside this class could change a slot.
	 */
	public SlotBank() {
	}

}
