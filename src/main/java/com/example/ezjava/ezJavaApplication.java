/*
 * Starts the Spring Boot application, which finds the controller in its subpackage through
 * component scanning.
 */
package com.example.ezjava;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class ezJavaApplication {

	public static void main(String[] args) {
		SpringApplication.run(ezJavaApplication.class, args);
	}

}
