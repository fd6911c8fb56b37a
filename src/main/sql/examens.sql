-- Base de dades de l'aplicacio d'examens.
-- S'executa com a root de MariaDB: mariadb < src/main/sql/examens.sql
-- Esborra i torna a crear la base de dades.

DROP DATABASE IF EXISTS examens;
CREATE DATABASE examens CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;

CREATE USER IF NOT EXISTS 'examens'@'localhost' IDENTIFIED BY 'examens';
CREATE USER IF NOT EXISTS 'examens'@'127.0.0.1' IDENTIFIED BY 'examens';
GRANT ALL PRIVILEGES ON examens.* TO 'examens'@'localhost';
GRANT ALL PRIVILEGES ON examens.* TO 'examens'@'127.0.0.1';

USE examens;

CREATE TABLE usuari (
    id_usuari VARCHAR(20) NOT NULL PRIMARY KEY,
    clau VARCHAR(100) NOT NULL,
    nom VARCHAR(50),
    cognoms VARCHAR(100),
    actiu BOOLEAN NOT NULL DEFAULT TRUE,
    tipus_usuari INT NOT NULL DEFAULT 0
) ENGINE=InnoDB;

CREATE TABLE area (
    id_area INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    nom_area VARCHAR(100),
    descrip_area VARCHAR(255)
) ENGINE=InnoDB;

CREATE TABLE usuariarea (
    id_usuari VARCHAR(20) NOT NULL,
    id_area INT NOT NULL,
    PRIMARY KEY (id_usuari, id_area),
    FOREIGN KEY (id_usuari) REFERENCES usuari (id_usuari) ON DELETE CASCADE,
    FOREIGN KEY (id_area) REFERENCES area (id_area) ON DELETE CASCADE
) ENGINE=InnoDB;

CREATE TABLE pregunta (
    id_pregunta INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    id_area INT NOT NULL,
    id_usuari VARCHAR(20),
    texte_pregunta TEXT,
    img_pregunta LONGBLOB,
    activa BOOLEAN NOT NULL DEFAULT TRUE,
    fecha_creacio DATETIME,
    FOREIGN KEY (id_area) REFERENCES area (id_area),
    FOREIGN KEY (id_usuari) REFERENCES usuari (id_usuari)
) ENGINE=InnoDB;

CREATE TABLE resposta (
    id_pregunta INT NOT NULL,
    id_resposta INT NOT NULL,
    texte_resposta TEXT,
    correcta BOOLEAN NOT NULL DEFAULT FALSE,
    PRIMARY KEY (id_pregunta, id_resposta),
    FOREIGN KEY (id_pregunta) REFERENCES pregunta (id_pregunta)
) ENGINE=InnoDB;

CREATE TABLE examen (
    id_examen INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    titol_ex VARCHAR(200),
    data_ex DATE,
    id_usuari VARCHAR(20),
    data_creacio DATETIME,
    FOREIGN KEY (id_usuari) REFERENCES usuari (id_usuari)
) ENGINE=InnoDB;

CREATE TABLE examenarea (
    id_examen INT NOT NULL,
    id_area INT NOT NULL,
    numero_preg INT NOT NULL DEFAULT 0,
    PRIMARY KEY (id_examen, id_area),
    FOREIGN KEY (id_examen) REFERENCES examen (id_examen),
    FOREIGN KEY (id_area) REFERENCES area (id_area)
) ENGINE=InnoDB;

CREATE TABLE examenpregunta (
    id_examen INT NOT NULL,
    id_pregunta INT NOT NULL,
    PRIMARY KEY (id_examen, id_pregunta),
    FOREIGN KEY (id_examen) REFERENCES examen (id_examen),
    FOREIGN KEY (id_pregunta) REFERENCES pregunta (id_pregunta)
) ENGINE=InnoDB;

-- La data de creacio la posa la base de dades i no canvia mai
CREATE TRIGGER pregunta_creacio BEFORE INSERT ON pregunta
    FOR EACH ROW SET NEW.fecha_creacio = NOW();
CREATE TRIGGER pregunta_creacio_fixa BEFORE UPDATE ON pregunta
    FOR EACH ROW SET NEW.fecha_creacio = OLD.fecha_creacio;
CREATE TRIGGER examen_creacio BEFORE INSERT ON examen
    FOR EACH ROW SET NEW.data_creacio = NOW();
CREATE TRIGGER examen_creacio_fixa BEFORE UPDATE ON examen
    FOR EACH ROW SET NEW.data_creacio = OLD.data_creacio;

-- Administrador de l'aplicacio (clau: admin, desada com a resum PBKDF2 "sal:resum", vegeu util.Claus)
INSERT INTO usuari (id_usuari, clau, nom, cognoms, actiu, tipus_usuari)
    VALUES ('admin', 'wgZD8reXvQ/FZODz2qZfrg==:OTS9mTPoNnecrzVoj+WFjqW/EfA65smwSkRiUHSp7nY=', 'Administrador', 'Sistema', TRUE, 1);

-- Arees i usuaris
DELIMITER //
CREATE PROCEDURE area_x_usuari(IN pid_usuari VARCHAR(20))
BEGIN
    SELECT a.* FROM area a JOIN usuariarea ua ON ua.id_area = a.id_area
        WHERE ua.id_usuari = pid_usuari ORDER BY a.nom_area;
END//
CREATE PROCEDURE areano_x_usuari(IN pid_usuari VARCHAR(20))
BEGIN
    SELECT a.* FROM area a
        WHERE a.id_area NOT IN (SELECT id_area FROM usuariarea WHERE id_usuari = pid_usuari)
        ORDER BY a.nom_area;
END//
CREATE PROCEDURE usuaris_x_area(IN pid_area INT)
BEGIN
    SELECT u.* FROM usuari u JOIN usuariarea ua ON ua.id_usuari = u.id_usuari
        WHERE ua.id_area = pid_area ORDER BY u.cognoms, u.nom;
END//
CREATE PROCEDURE usuarisno_x_area(IN pid_area INT)
BEGIN
    SELECT u.* FROM usuari u
        WHERE u.id_usuari NOT IN (SELECT id_usuari FROM usuariarea WHERE id_area = pid_area)
        ORDER BY u.cognoms, u.nom;
END//
DELIMITER ;

-- Preguntes i respostes: nomes una resposta correcta per pregunta
DELIMITER //
CREATE PROCEDURE resposta_ajusta_correcta(IN pid_pregunta INT, IN pid_resposta INT, IN pcorrecta BOOLEAN)
BEGIN
    IF pcorrecta THEN
        UPDATE resposta SET correcta = FALSE
            WHERE id_pregunta = pid_pregunta AND id_resposta <> pid_resposta;
    END IF;
END//
DELIMITER ;

-- Examens: arees i preguntes triades a l'atzar
DELIMITER //
CREATE PROCEDURE areano_x_examen(IN pid_examen INT, IN pid_usuari VARCHAR(20))
BEGIN
    SELECT a.* FROM area a JOIN usuariarea ua ON ua.id_area = a.id_area
        WHERE ua.id_usuari = pid_usuari
          AND a.id_area NOT IN (SELECT id_area FROM examenarea WHERE id_examen = pid_examen)
        ORDER BY a.nom_area;
END//
CREATE PROCEDURE examen_preguntes(IN pid_examen INT, IN pid_area INT)
BEGIN
    SELECT ep.id_examen, ep.id_pregunta FROM examenpregunta ep
        JOIN pregunta p ON p.id_pregunta = ep.id_pregunta
        WHERE ep.id_examen = pid_examen AND p.id_area = pid_area;
END//
CREATE PROCEDURE examen_preguntes_novesADD(IN pid_area INT, IN pid_examen INT, IN pnombre INT)
BEGIN
    INSERT INTO examenpregunta (id_examen, id_pregunta)
        SELECT pid_examen, p.id_pregunta FROM pregunta p
        WHERE p.id_area = pid_area AND p.activa
          AND p.id_pregunta NOT IN (SELECT id_pregunta FROM examenpregunta WHERE id_examen = pid_examen)
        ORDER BY RAND() LIMIT pnombre;
END//
DELIMITER ;
