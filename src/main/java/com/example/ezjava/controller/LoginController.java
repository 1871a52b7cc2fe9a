/*
 * Serves the login page at GET / and checks POST /login form values by asking the NoSQLDatabase
 * singleton for a user whose username and password both match. It returns plain text: one message
 * when nothing matches, another when the stored password differs, "error" on any exception, and
 * otherwise whatever getFlag.executeCatFlag() returns.
 */
package com.example.ezjava.controller;

import com.example.ezjava.model.NoSQLDatabase;
import com.example.ezjava.util.getFlag;
import com.mongodb.DBCursor;
import com.mongodb.DBObject;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.ModelAndView;

@RestController
public class LoginController {
    @RequestMapping(value = "/login", method = RequestMethod.POST)
    public String login(String username, String password, HttpServletResponse response) {
        try{
            // The first call builds the database, which drops and reseeds it, so the first request
            // pays that cost.
            NoSQLDatabase noSQLDatabase = NoSQLDatabase.getInstance();
            DBCursor dbCursor = noSQLDatabase.FindByNamePassword(username, password);
            // if no username exist or empty dbCursor
            if (!dbCursor.hasNext()) {
                return "username or password incorrect";
            }
            // if password is not correct
            DBObject dbObj = dbCursor.next();
            String pwd = (String) dbObj.get("password");
            // Exact, case-sensitive recheck; a null stored password throws here and is reported as
            // "error".
            if (!pwd.equals(password)) {
                return "password incorrect";
            }
//            get flag here
            return getFlag.executeCatFlag();
        } catch (Exception e) {
            return "error";
        }
    }

    @GetMapping("/")
    public ModelAndView loginPage(HttpServletRequest request) {
        return new ModelAndView("login");
    }
}
