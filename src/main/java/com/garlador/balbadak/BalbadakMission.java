/*
 * Declares game, input and photo mission methods whose bodies are empty.
 */
package com.garlador.balbadak;

public class BalbadakMission {

	public void gameMission() {
		
	}

	public void inputMission() {

	}

	public void photoMission() {

	}


}
